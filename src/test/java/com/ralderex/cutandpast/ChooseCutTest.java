/*
 * Tests the cut flow of MainActivity from the home screen through the gallery grid to the crop
 * screen. setUp writes two PNG files under external storage and registers Gallery as the
 * MediaStore provider, so the grid lists them. Each test then starts the activity with its own set
 * of granted permissions. finishBackground and tap pace the main looper so that grid counts and
 * taps happen only after loading. Crop results are read back from the activity's ImageViewModel.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.ralderex.cutandpast.activities.CameraActivity;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.utils.PhotorThread;
import com.ralderex.cutandpast.viewmodels.ImageViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChooseCutTest {
    @Rule
    public AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();
    private File holiday;
    private MainActivity activity;
    private NavController nav;

    /** The device gallery: MediaStore rows for two image files in two albums. */
    public static class Gallery extends ContentProvider {
        /**
         * Each row is {_ID, DATA path}. The list is static and cleared in setUp, so rows from one
         * test never reach the next.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    // Every requested column other than _ID gets the path; for example, a
                    // projection of _ID and DATA gives 2 and the path of sea.png for the first
                    // row.
                    builder.add(column, row[column.equals(MediaStore.Images.Media._ID) ? 0 : 1]);
                }
                // Rows carry _ID and DATA; album and file names follow from the path.
                File file = new File((String) row[1]);
                // When the projection holds this column, the call overwrites the path the loop put
                // there; when it does not, RowBuilder drops the value.
                builder.add(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                // Taking the parent folder's name gives Holiday and Camera as the two album names.
                builder.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The crop test depends on this 300x200 size: 1:1 must give 200x200, and 3:2 must give the
        // whole image.
        holiday = image(new File(root, "Pictures/Holiday/sea.png"), 300, 200);
        File camera = image(new File(root, "DCIM/Camera/cat.png"), 200, 300);
        Gallery.rows.clear();
        // Holiday has the higher _ID but comes first in the rows, and the cursor keeps row order.
        Gallery.rows.add(new Object[]{2, holiday.getPath()});
        Gallery.rows.add(new Object[]{1, camera.getPath()});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
    }

    private static File image(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        // ImageIO writes a real PNG on the JVM; a new TYPE_INT_RGB image has every pixel zero, so
        // the file is all black.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private void startHome(String... permissions) {
        // Only the listed permissions are granted, so the same screens can be tested with and
        // without storage access.
        shadowOf(context).grantPermissions(permissions);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment));
    }

    /** Runs the main looper until the background jobs queued so far have reported back. */
    private static void finishBackground() {
        // The one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] done = {false};
        // The queued job does no work; only its onCompleted or onCancel callback matters.
        PhotorThread.getInstance().runBackground(new PhotorThread.IBackground() {
            @Override public void doingBackground() { }
            @Override public void onCompleted() { done[0] = true; }
            @Override public void onCancel() { done[0] = true; }
        });
        assertTrue(AppRule.waitFor(() -> done[0]));
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.rcv);
    }

    private void tap(int position) {
        // A holder exists only after the grid has laid out that cell, so clicking earlier would
        // fail on null.
        assertTrue(AppRule.waitFor(() -> grid().findViewHolderForAdapterPosition(position) != null));
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        // waitFor idles the main looper once before it checks, so a condition that is always true
        // just runs the work the click queued.
        AppRule.waitFor(() -> true);
    }

    @Test
    public void choose() {
        startHome(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_cut).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.chooseImageCutFagment));
        finishBackground();
        // Three cells: the two gallery files and one more cell. With storage denied, that extra
        // cell is the only one, and it starts the camera.
        assertEquals(3, grid().getAdapter().getItemCount());

        activity.findViewById(R.id.RelativeForder).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 is the all-images entry and item 1 is the first album, Holiday.
        assertEquals("All images", menu.getMenu().getItem(0).getTitle());
        MenuItem album = menu.getMenu().getItem(1);
        assertEquals("Holiday", album.getTitle());
        // ShadowPopupMenu returns the listener the screen registered, so calling it acts like
        // choosing the album by hand.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(album);
        // Holiday holds only sea.png, so the two cells are the extra cell and sea.png, which
        // tap(1) opens.
        assertEquals(2, grid().getAdapter().getItemCount());

        tap(1);
        assertEquals(R.id.cropImageFragment, nav.getCurrentDestination().getId());
        // The crop screen receives the tapped file's path as its pathImage argument.
        assertEquals(holiday.getPath(), nav.getBackStackEntry(R.id.cropImageFragment).getArguments().getString("pathImage"));

        // Back from crop, the rebuilt grid lists each image once.
        nav.popBackStack();
        // The grid loads again after the return, so the background work is awaited again; a count
        // above 3 would mean the images were listed twice.
        finishBackground();
        assertEquals(3, grid().getAdapter().getItemCount());
    }

    @Test
    public void cameraWithoutStoragePermission() {
        // Only CAMERA is granted, so no gallery file may be listed.
        startHome(Manifest.permission.CAMERA);
        nav.navigate(R.id.chooseImageCutFagment);
        finishBackground();
        assertEquals(1, grid().getAdapter().getItemCount());

        tap(0);
        // The camera is started for a result, so it shows up in the shadow's started-for-result
        // queue, not in the plain list of started activities.
        assertTrue(AppRule.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // CameraActivity is built from the intent the app sent, so it gets the same extras.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera.findViewById(R.id.record_button).performClick();
        assertTrue(AppRule.waitFor(camera::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path_camera_path");
        assertTrue(new File(path).isFile());

        // Robolectric does not pass a finished activity's result back to its caller, so
        // receiveResult delivers it under the same request intent.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.cropImageFragment));
    }

    @Test
    public void cropSquareAndThreeToTwo() {
        startHome(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap square = crop(R.id.layoutCrop11);
        // A 1:1 frame on a 300x200 image is limited by the 200 px height, which gives 200x200.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        // With inclusive set to false, home stays on the stack, and crop() can navigate to the
        // choose screen again from there.
        nav.popBackStack(R.id.homeFragment, false);
        Bitmap wide = crop(R.id.layoutXCrop32); // the whole 300x200 image is 3:2
        assertEquals(300, wide.getWidth());
        assertEquals(200, wide.getHeight());
    }

    private Bitmap crop(int ratioButton) {
        Bundle args = new Bundle();
        args.putString("pathImage", holiday.getPath());
        nav.navigate(R.id.chooseImageCutFagment);
        // NavController looks the action up from the current destination, so the choose screen has
        // to be opened first.
        nav.navigate(R.id.action_chooseImageCutFagment_to_cropImageFragment, args);
        // This wait only gives the crop view time to inflate; the assert that follows fails if the
        // image never loads.
        AppRule.waitFor(() -> activity.findViewById(R.id.cropImageView) != null);
        CropImageView crop = activity.findViewById(R.id.cropImageView);
        assertTrue(AppRule.waitFor(() -> crop.getDrawable() != null));

        activity.findViewById(ratioButton).performClick();
        activity.findViewById(R.id.tvCrop).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.mainFragment));
        // The cropped bitmap is read from the activity-scoped ImageViewModel once mainFragment
        // shows.
        return new ViewModelProvider(activity).get(ImageViewModel.class).getBitmapSave().getValue();
    }
}
