/*
 * Tests the paste picker that MainActivity opens from its home screen: categories and theme images
 * from the local server, how they show offline, the your-image tab over the Gallery provider, and
 * DialogChooseImagePasteFragment. openPaste builds the activity with a chosen network state and
 * taps Paste. categoryNames and showPage then wait until the category strip and a ViewPager2 page
 * have laid out the expected cells before anything is asserted. One test calls
 * ViewPagerImageAdapter directly, and another recreates the activity through the
 * ActivityController that openPaste keeps.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.adapters.ViewPagerImageAdapter;
import com.ralderex.cutandpast.fragments.DialogChooseImagePasteFragment;
import com.ralderex.cutandpast.models.Category;
import com.ralderex.cutandpast.utils.LoadImageUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChoosePasteTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Kept so that a test can recreate the activity through the same controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private NavController nav;

    @Test
    public void themesComeFromTheServerAndATapOpensThePasteEditor() {
        // Online means WIFI connected, as set by AppRule.setNetwork, so the picker can reach the
        // local server that AppRule started.
        openPaste(true);
        showsCategories("Famous place,Nature,City");
        RecyclerView page = showPage(1, 3);
        // Position 0 is the first image of the Nature page, which is expected to be nature1.png.
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imItem).performClick();

        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.pasteFragment));
        Bundle args = nav.getBackStackEntry(R.id.pasteFragment).getArguments();
        assertEquals(System.getProperty("cutandpast.images") + "images/nature1.png", args.getString("url"));
        assertEquals("Nature", args.getString("category"));
    }

    @Test
    public void offlineTheFetchedCategoriesAndImagesStillShow() {
        openPaste(true);
        showsCategories("Famous place,Nature,City");
        showPage(1, 3);
        // The picker is left here, and with the network off the second visit must show the same
        // categories and the three Nature images from what the online visit fetched.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment));

        AppRule.setNetwork(false);
        clickPaste();
        showsCategories("Famous place,Nature,City");
        showPage(1, 3);
    }

    @Test
    public void aLateReplyLeavesThePageNowInItsHolder() {
        AppRule.setNetwork(true);
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        ViewPagerImageAdapter pages = new ViewPagerImageAdapter(null);
        pages.setListCateOnline(Collections.singletonList(new Category("1", "Nature")));
        // A FrameLayout parent is enough to inflate the holder without any pager.
        ViewPagerImageAdapter.ViewHolder holder = pages.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Both binds happen before the looper runs, so whatever reply arrives afterwards must
        // leave the holder showing the page it was bound to last, position 0.
        pages.onBindViewHolder(holder, 1);
        pages.onBindViewHolder(holder, 0);
        // Waiting until Hawk holds key "1", the category id, lets the fetch finish before the grid
        // is counted.
        assertTrue(AppRule.waitFor(() -> Hawk.contains("1")));
        assertEquals(8, ((RecyclerView) holder.itemView.findViewById(R.id.rv_image)).getAdapter().getItemCount());
    }

    @Test
    public void yourImageTabShowsAGalleryFolder() throws Exception {
        // Creates Gallery and registers it for MediaStore.AUTHORITY; it writes its two files each
        // time it is queried.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        openPaste(false);
        activity.findViewById(R.id.tvYourImage).performClick();
        // Gallery reports a single bucket, Trip, so the strip holds one category whose page has
        // the two PNGs.
        showsCategories("Trip");
        showPage(0, 2);
    }

    @Test
    public void dialogDoneWantsABackgroundThenHandsItOnAsTheUrl() {
        openPaste(false);
        DialogChooseImagePasteFragment dialog = new DialogChooseImagePasteFragment();
        dialog.show(activity.getSupportFragmentManager(), "choose");
        // show commits the dialog transaction asynchronously, so the looper is idled before
        // getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        view.findViewById(R.id.btn_done).performClick();
        assertEquals(activity.getString(R.string.please_choose_background), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isVisible());

        view.findViewById(R.id.tvTheme).performClick();
        assertTrue(AppRule.waitFor(() -> {
            RecyclerView grid = view.findViewById(R.id.rcv);
            // getChildCount counts cells that are laid out, so the wait ends only when every theme
            // background is on screen and child 0 can be clicked.
            return grid != null && grid.getChildCount() == LoadImageUtils.listTypeBackground.size();
        }));
        ((RecyclerView) view.findViewById(R.id.rcv)).getChildAt(0).performClick();
        // Idling runs the work queued by the tap before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.btn_done).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.pasteFragment));
        assertTrue(nav.getBackStackEntry(R.id.pasteFragment).getArguments().getString("url").startsWith("file:///android_asset/"));
    }

    @Test
    public void dialogOpensOnThemesListsYourImagesOnceAndStillPicksAfterARecreate() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        openPaste(false);
        new DialogChooseImagePasteFragment().show(activity.getSupportFragmentManager(), "choose");
        // The dialog is found without any tap, so it must open on the themes grid.
        DialogChooseImagePasteFragment dialog = shownDialog(LoadImageUtils.listTypeBackground.size());

        // The your-image grid, its view rebuilt, holds the camera and the two images once.
        dialog.getView().findViewById(R.id.tvYourImage).performClick();
        shownDialog(3);
        FragmentManager children = dialog.getChildFragmentManager();
        Fragment images = children.findFragmentById(R.id.fragment_container);
        // A detach followed by an attach, each run with commitNow, destroys and rebuilds the child
        // fragment's view right away from the same fragment; a count above 3 would mean its images
        // were added again.
        children.beginTransaction().detach(images).commitNow();
        children.beginTransaction().attach(images).commitNow();
        assertTrue(AppRule.waitFor(() -> ((RecyclerView) images.getView().findViewById(R.id.rcv)).getAdapter() != null));
        assertEquals(3, ((RecyclerView) images.getView().findViewById(R.id.rcv)).getAdapter().getItemCount());

        // Back on the themes, then the activity is recreated: a tap still picks the background.
        dialog.getView().findViewById(R.id.tvTheme).performClick();
        shownDialog(LoadImageUtils.listTypeBackground.size());
        // recreate replaces the activity, and its FragmentManager restores the dialog under the
        // "choose" tag; nav is fetched again because the old controller belongs to the destroyed
        // activity.
        activity = controller.recreate().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        View view = shownDialog(LoadImageUtils.listTypeBackground.size()).getView();
        ((RecyclerView) view.findViewById(R.id.rcv)).getChildAt(0).performClick();
        view.findViewById(R.id.btn_done).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.pasteFragment));
        assertTrue(nav.getBackStackEntry(R.id.pasteFragment).getArguments().getString("url").startsWith("file:///android_asset/"));
    }

    /** The dialog shown once its grid holds the given number of cells, without any tap. */
    private DialogChooseImagePasteFragment shownDialog(int cells) {
        // The dialog is looked up by tag on every try because the instance changes across a
        // recreate; while the dialog, its view or its grid is missing, the wait just goes on.
        assertTrue(AppRule.waitFor(() -> {
            DialogChooseImagePasteFragment dialog = (DialogChooseImagePasteFragment) activity.getSupportFragmentManager().findFragmentByTag("choose");
            RecyclerView grid = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rcv);
            // Children are counted instead of adapter items, so the cells can be clicked as soon
            // as this returns.
            return grid != null && grid.getChildCount() == cells;
        }));
        return (DialogChooseImagePasteFragment) activity.getSupportFragmentManager().findFragmentByTag("choose");
    }

    private void openPaste(boolean online) {
        Application application = RuntimeEnvironment.getApplication();
        // Storage is granted in every case so the picker can read device images.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRule.setNetwork(online);
        // setup() runs create, start and resume; the controller is kept for recreate().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment));
        clickPaste();
    }

    /** Taps Paste once the screen's one-second tap guard has passed. */
    private void clickPaste() {
        // Moving the clock on by two seconds gets past the tap guard that starts counting when the
        // screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.btn_past).performClick();
        // A non-empty strip shows that the categories have loaded, not only that the screen has
        // opened.
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.chooseImagePasteFragment
                && !categoryNames().isEmpty()));
    }

    private void showsCategories(String names) {
        assertTrue(AppRule.waitFor(() -> names.equals(categoryNames())));
    }

    private String categoryNames() {
        RecyclerView strip = activity.findViewById(R.id.recyclerviewCategory);
        // An empty string means not ready yet; a strip that is only partly laid out also returns
        // "", so it never matches part of a list.
        if (strip == null || strip.getAdapter() == null) return "";
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(i);
            if (holder == null) return "";
            // For example, holders named Famous place, Nature and City give "Famous
            // place,Nature,City".
            names.append(i > 0 ? "," : "").append(((TextView) holder.itemView.findViewById(R.id.tvName)).getText());
        }
        return names.toString();
    }

    /** Taps the category in the strip and waits for its page to hold the given number of images. */
    private RecyclerView showPage(int position, int images) {
        RecyclerView strip = activity.findViewById(R.id.recyclerviewCategory);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName).performClick();
        ViewPager2 pager = activity.findViewById(R.id.vp_image);
        // ViewPager2 keeps its pages in an internal RecyclerView, its only child, so page holders
        // are found by position there.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue(AppRule.waitFor(() -> {
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
            RecyclerView page = holder == null ? null : holder.itemView.findViewById(R.id.rv_image);
            // The adapter count shows the images have arrived, and the child count shows they are
            // all laid out, so the holders of the returned grid can be clicked.
            return pager.getCurrentItem() == position && page != null && page.getAdapter().getItemCount() == images
                    && page.getChildCount() == images;
        }));
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_image);
    }

    /** The device's MediaStore: two images in the folder "Trip", written under external storage. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The files are written on every query, so they exist under whatever external storage
            // directory Robolectric gives the test.
            File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip");
            folder.mkdirs();
            for (int i = 1; i <= 2; i++) {
                File file = new File(folder, "trip" + i + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Blank 8x8 bitmaps compressed to PNG make small but valid image files.
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Map<String, Object> row = new HashMap<>();
                row.put(MediaStore.Images.Media._ID, i);
                row.put(MediaStore.Images.Media.DATA, file.getPath());
                row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Trip");
                // Both rows share BUCKET_ID 7 and the name Trip, so they form a single folder.
                row.put(MediaStore.Images.Media.BUCKET_ID, 7);
                row.put(MediaStore.Images.Media.SIZE, file.length());
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    // Values are added in projection order; a requested column missing from the
                    // map gets null.
                    builder.add(row.get(column));
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
