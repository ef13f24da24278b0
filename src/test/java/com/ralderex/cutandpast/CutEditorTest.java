/*
 * Robolectric tests that drive the cut editor with real clicks and touch events and then check the
 * pixels of the bitmap it shows. openEditor builds MainActivity and waits for home. It then puts a
 * solid red 200x200 bitmap into the activity's ImageViewModel and navigates to mainFragment, so
 * each test starts with that photo on screen. The helpers map photo coordinates to view
 * coordinates, send MotionEvents and wait on AppRule.waitFor. Most checks compare the shown bitmap
 * with photo by reference and read alpha at corners or centres. Native graphics mode makes the
 * drawn and erased pixels real.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.custom.SmoothView;
import com.ralderex.cutandpast.fragments.MainFragment;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.viewmodels.ImageViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The cut editor as crop leaves it: a 200x200 red photo in ImageViewModel, then mainFragment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutEditorTest {
    @Rule
    public AppRule app = new AppRule();
    private MainActivity activity;
    private NavController nav;
    /**
     * The red source bitmap. Tests compare the displayed bitmap with it by reference to tell
     * whether the editor replaced it, and read it afterwards to show that edits did not write into
     * it.
     */
    private Bitmap photo;

    @Before
    public void openEditor() {
        // setup() takes the activity through create, start and resume before the navigation
        // controller is looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment);
        photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The model is scoped to the activity, so the fragment reached next reads this same
        // bitmap.
        ViewModelProviders.of(activity).get(ImageViewModel.class).setBitmapSave(photo);
        nav.navigate(R.id.mainFragment);
        // Checking the fragment's activity as well as the static instance keeps a MainFragment
        // from another activity from passing the wait.
        assertTrue(AppRule.waitFor(() -> MainFragment.getMainFragment() != null
                && MainFragment.getMainFragment().getActivity() == activity && shown() == photo));
    }

    private Bitmap shown() {
        // The casts expect imVitual to hold a BitmapDrawable. The bitmap returned here is what the
        // tests compare by reference with photo.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imVitual)).getDrawable()).getBitmap();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event whose down time and event time are both now, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        // obtain() takes the event from a pool, so it is handed back once dispatched.
        event.recycle();
    }

    /**
     * Draws through the photo's pixels on the crop view, which fits the photo centred.
     */
    private void drawOnCrop(float[][] points) {
        View crop = view(R.id.crop_image_view);
        assertTrue(AppRule.waitFor(() -> crop.getWidth() > 0));
        // s is the fit-centre scale. For a 1080x1500 view, s = min(5.4, 7.5) = 5.4, so the image
        // is 1080x1080 and sits 210 px from the top.
        float s = Math.min(crop.getWidth() / 200f, crop.getHeight() / 200f);
        float left = (crop.getWidth() - 200 * s) / 2, top = (crop.getHeight() - 200 * s) / 2;
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE; with a single point
            // the gesture would only go DOWN and never lift.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(crop, action, left + points[i][0] * s, top + points[i][1] * s);
        }
    }

    private void okAndWaitForMain() {
        view(R.id.txt_ok).performClick();
        // Returning to the main screen is detected by the save button showing and the crop view
        // being gone together.
        assertTrue(AppRule.waitFor(() -> view(R.id.tvSave).getVisibility() == View.VISIBLE
                && view(R.id.crop_image_view).getVisibility() == View.GONE));
    }

    private void circleCut() {
        view(R.id.ivShapeCut).performClick();
        view(R.id.llCircle).performClick();
        okAndWaitForMain();
        // A new bitmap object in the image view is how the test knows the cut was applied.
        assertTrue(AppRule.waitFor(() -> shown() != photo));
    }

    @Test
    public void drawnClosedPathKeepsOnlyItsInside() {
        view(R.id.ivDrawcut).performClick();
        // These points close a triangle with corners (50,50), (150,50) and (50,150) on the photo;
        // (100,100) lies on its long edge x + y = 200.
        drawOnCrop(new float[][]{{50, 50}, {150, 50}, {100, 100}, {50, 150}, {50, 50}});
        okAndWaitForMain();
        assertTrue(AppRule.waitFor(() -> shown() != photo));
        Bitmap cut = shown();
        // cut to the path's bounds (50..150), inside the triangle x + y < 100 of them
        assertTrue(Math.abs(cut.getWidth() - 100) <= 2 && Math.abs(cut.getHeight() - 100) <= 2);
        // (15,15) gives 15 + 15 = 30, inside the triangle, so it stays red; (90,90) gives 180,
        // outside, so its alpha is 0.
        assertEquals(Color.RED, cut.getPixel(15, 15));
        assertEquals(0, Color.alpha(cut.getPixel(90, 90)));
    }

    @Test
    public void okWithoutADrawnPathLeavesTheImage() {
        view(R.id.ivDrawcut).performClick();
        okAndWaitForMain();
        // Without a path, OK keeps the very same bitmap object rather than a copy.
        assertSame(photo, shown());
    }

    @Test
    public void circleShapeCutLeavesTheCornersTransparent() {
        circleCut();
        Bitmap cut = shown();
        // The width stays 200, so the circle cut keeps the full square. Pixels 3 px in from the
        // corners lie about 137 px from the centre, outside the 100 px radius, while the centre
        // stays red.
        assertEquals(200, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(3, 3)));
        assertEquals(0, Color.alpha(cut.getPixel(196, 196)));
        assertEquals(Color.RED, cut.getPixel(100, 100));
    }

    @Test
    public void eraserStrokeMakesItsPixelsTransparent() {
        view(R.id.ivEaser).performClick();
        ((SeekBar) view(R.id.seekBarHardness)).setProgress(0);
        TouchImageView image = (TouchImageView) view(R.id.drawingImageView);
        View detail = view(R.id.detailView);
        assertTrue(AppRule.waitFor(() -> image.getWidth() > 0 && image.getCurrentZoom() > 0));
        // An image pixel (x, y) appears on the view at t + (x, y) * z, which is how the stroke
        // below stays on photo row 100.
        float z = image.getCurrentZoom();
        PointF t = image.getTransForm();
        // Events go to detailView; the image view supplies only the zoom and offset used to place
        // them.
        touch(detail, MotionEvent.ACTION_DOWN, t.x + 10 * z, t.y + 100 * z);
        // Moves every 10 px give 18 MOVE events at x = 20..190.
        for (int x = 20; x <= 190; x += 10) {
            touch(detail, MotionEvent.ACTION_MOVE, t.x + x * z, t.y + 100 * z);
        }
        touch(detail, MotionEvent.ACTION_UP, t.x + 190 * z, t.y + 100 * z);
        // Here OK carries the eraser result back to the main screen.
        view(R.id.txt_ok).performClick();
        assertTrue(AppRule.waitFor(() -> shown() != photo));
        // Row 100 was stroked and row 10 was not. The original photo stays red, so the eraser
        // worked on a copy.
        assertEquals(0, Color.alpha(shown().getPixel(100, 100)));
        assertEquals(Color.RED, shown().getPixel(100, 10));
        assertEquals(Color.RED, photo.getPixel(100, 100));
    }

    @Test
    public void undoBringsBackTheImageAndRedoTakesTheCutAgain() {
        circleCut();
        Bitmap cut = shown();
        // Undo gives back the original photo object itself.
        view(R.id.btn_undo_new).performClick();
        assertSame(photo, shown());
        view(R.id.btn_redo_new).performClick();
        // Redo shows a bitmap other than photo whose pixels match the earlier cut; sameAs compares
        // size, config and pixel data.
        assertNotSame(photo, shown());
        assertEquals(0, Color.alpha(shown().getPixel(3, 3)));
        assertTrue(cut.sameAs(shown()));
    }

    @Test
    public void smoothFadesItsOwnCopyWithinEachRow() {
        // A 16x3 red bitmap with one fully transparent pixel at (0,1); rows 0 and 2 have none.
        Bitmap source = Bitmap.createBitmap(16, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        source.setPixel(0, 1, 0);
        SmoothView smooth = new SmoothView(activity, Robolectric.buildAttributeSet().build());
        smooth.setBitmap(source, activity);
        smooth.changeProgress(100);
        smooth.changeProgress(99);
        // Only the neighbour of the transparent pixel in row 1 is expected to clear. (15,0), in a
        // row with no transparency, stays red, and source is left untouched.
        assertTrue(AppRule.waitFor(() -> smooth.getBitmap().getPixel(1, 1) == 0));
        assertEquals(Color.RED, source.getPixel(1, 1));
        assertEquals(Color.RED, smooth.getBitmap().getPixel(15, 0));
    }

    @Test
    public void saveWritesThePngThePreviewShowsAndShares() throws Exception {
        // AppConstant took the storage folder of the JVM's first test; each test has its own
        AppConstant.MYLIBCUT_PATH = Environment.getExternalStorageDirectory() + "/CutAndPaste/MyCut";
        circleCut();
        view(R.id.tvSave).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.previewFragment));
        // The saved path is read from the arguments of the preview entry on the back stack.
        String path = nav.getBackStackEntry(R.id.previewFragment).getArguments().getString("pathImage");
        assertTrue(path.startsWith(AppConstant.MYLIBCUT_PATH) && path.endsWith(".png"));
        Bitmap saved;
        try (InputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The PNG keeps the circle's transparent corner and red centre, so the file matches the
        // cut that was shown.
        assertEquals(0, Color.alpha(saved.getPixel(3, 3)));
        assertEquals(Color.RED, saved.getPixel(100, 100));
        assertTrue(AppRule.waitFor(() -> ((ImageView) view(R.id.img)).getDrawable() != null));

        View share = view(R.id.btnShareFriend);
        // After DOWN followed by CANCEL, the button's scale must be back at 1.
        touch(share, MotionEvent.ACTION_DOWN, 5, 5);
        touch(share, MotionEvent.ACTION_CANCEL, 5, 5);
        assertEquals(1f, share.getScaleX(), 0f);
        touch(share, MotionEvent.ACTION_DOWN, 5, 5);
        touch(share, MotionEvent.ACTION_UP, 5, 5);
        // Robolectric records started activities instead of launching them; the chooser wraps the
        // send intent that carries the stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's file provider, and its last segment is the
        // saved file's name.
        assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
        assertEquals(new File(path).getName(), stream.getLastPathSegment());
    }
}
