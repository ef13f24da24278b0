/*
 * Robolectric tests for My Work, the share screen and settings, each started from home. Setup
 * points MAIN_PATH at a CutAndPaste folder on external storage and deletes what earlier tests left
 * there, so each test controls which works exist. work() writes small PNGs with chosen modified
 * times. click() waits out the tap guard before every tap. Started activities, dialogs, toasts and
 * the wallpaper are read back through Robolectric shadows.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareSettingsTest {
    @Rule
    public AppRule app = new AppRule();
    private MainActivity activity;
    private NavController nav;

    @Before
    public void home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before the activity is built, so My Work lists this folder.
        AppConstant.MAIN_PATH = new File(Environment.getExternalStorageDirectory(), "CutAndPaste").getPath();
        File[] left = new File(AppConstant.MAIN_PATH).listFiles();
        // Entries are deleted one level deep. listFiles gives null when the folder does not exist
        // yet, and the loop condition covers that case.
        for (int i = 0; left != null && i < left.length; i++) left[i].delete();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment));
    }

    private void click(int id) {
        // 1.1 s is past the one-tap-per-second guard, so every click through this helper is
        // accepted.
        SystemClock.sleep(1100);
        activity.findViewById(id).performClick();
        // The result is ignored; the call is made only for the wait itself.
        AppRule.waitFor(() -> true);
    }

    private String work(String name, long modified) throws Exception {
        File file = new File(AppConstant.MAIN_PATH, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 transparent bitmap. The quality value 100 has no effect, since PNG is
            // lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modified time sets the order: a work at 2,000,000 ms lists before one at 1,000,000
        // ms when the newest comes first.
        file.setLastModified(modified);
        return file.getPath();
    }

    /** Opens My Work from Home and taps its first work. */
    private RecyclerView myWork() {
        click(R.id.btn_saved);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.myLibraryFragment));
        return activity.findViewById(R.id.recyclerView);
    }

    private void openFirstWork(RecyclerView grid) {
        // Position 0 is the newest work.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.shareFragment));
    }

    @Test
    public void myWorkShowsWorksNewestFirstAndOpensOne() throws Exception {
        work("old.png", 1_000_000L);
        String newest = work("new.png", 2_000_000L);
        RecyclerView grid = myWork();
        assertEquals(2, grid.getAdapter().getItemCount());

        openFirstWork(grid);
        assertEquals(newest, nav.getBackStackEntry(R.id.shareFragment).getArguments().getString("pathImage"));
    }

    @Test
    public void emptyMyWorkOffersANewCut() {
        RecyclerView grid = myWork();
        // An empty folder still gives the grid one item, and btn_new_photo leads to the image
        // chooser for a new cut.
        assertEquals(1, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.btn_new_photo).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.chooseImageCutFagment));
    }

    @Test
    public void shareStartsChooserWithTheImage() throws Exception {
        work("a.png", 1_000_000L);
        openFirstWork(myWork());
        click(R.id.btnShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is a file-provider content URI ending in
        // the work's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralderex.cutandpast.fileprovider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/a.png"));
    }

    @Test
    public void setAsBackgroundSetsTheWallpaper() throws Exception {
        work("a.png", 1_000_000L);
        openFirstWork(myWork());
        ImageView image = activity.findViewById(R.id.img);
        assertTrue(AppRule.waitFor(() -> image.getDrawable() != null));
        click(R.id.btnPaste);

        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        // The wallpaper set by the tap is read back from the shadow manager for the system flag.
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    private AlertDialog rate(int star) {
        click(R.id.btn_setting);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.settingFragment));
        click(R.id.btn_rate);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // star 0 means no star is touched. Otherwise a bare ACTION_DOWN at (0,0) is sent to the
        // star view, with no UP.
        if (star != 0) {
            dialog.findViewById(star).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        dialog.findViewById(R.id.btn_rate_setting).performClick();
        // The rating dialog is returned so tests can check whether it stayed open.
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        rate(R.id.five_star);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Five stars lead to the store URI for this package.
        assertEquals("market://details?id=com.ralderex.cutandpast", store.getDataString());
    }

    @Test
    public void oneStarOpensFeedbackWhoseSendStartsAnEmail() {
        AlertDialog rating = rate(R.id.one_star);
        AlertDialog feedback = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A one-star rating opens a second, separate dialog for feedback.
        assertTrue(feedback != rating && feedback.isShowing());
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("more shapes");
        feedback.findViewById(R.id.btn_ok).performClick();

        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The typed text goes out as EXTRA_TEXT of a SENDTO intent.
        assertEquals("more shapes", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateWithoutAStarAsksForOne() {
        AlertDialog dialog = rate(0);
        // With no star chosen, a toast asks for one and the rating dialog stays open.
        assertEquals("Please choose a star", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void privacyOpensThePolicy() {
        click(R.id.btn_setting);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.settingFragment));
        click(R.id.btn_privacy);
        // Privacy navigates at once, so the destination is checked without waiting.
        assertEquals(R.id.policyFragment, nav.getCurrentDestination().getId());
        assertNotNull(activity.findViewById(R.id.tv_policy));
    }
}
