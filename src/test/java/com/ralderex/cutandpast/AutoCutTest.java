/*
 * Drives the auto cut editor of MainActivity under Robolectric with native graphics, on a 200x200
 * white photo with an 80x80 red square. openAutoCut puts the photo in the activity's
 * ImageViewModel, goes from home to the main editor and taps auto cut. A test may then edit the
 * mask and call okAndShown, which confirms and returns the bitmap now on screen, whose pixels are
 * checked against the square's bounds. A third test calls the segmentation step directly and
 * watches the LiveData it posts to.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.fragments.MainFragment;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.ml.AutoCutUtil;
import com.ralderex.cutandpast.ml.auto.ImageSegmentationModelExecutor;
import com.ralderex.cutandpast.ml.auto.MLExecutionViewModel;
import com.ralderex.cutandpast.ml.auto.ModelExecutionResult;
import com.ralderex.cutandpast.viewmodels.ImageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Auto cut on a 200x200 photo: a white border around a red subject at 60..139 on both axes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCutTest {
    @Rule
    public AppRule app = new AppRule();
    private MainActivity activity;

    /**
     * Red covers x and y from 60 to 139 inclusive, so (100,100) and (65,135) are subject and any
     * point with a coordinate below 60 or above 139 is border.
     */
    static Bitmap subjectOnBorder() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 60; x < 140; x++) {
            for (int y = 60; y < 140; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Opens the cut editor on the photo and runs AUTO_CUT until its tools show.
     */
    private Bitmap openAutoCut() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment);
        Bitmap photo = subjectOnBorder();
        ViewModelProviders.of(activity).get(ImageViewModel.class).setBitmapSave(photo);
        nav.navigate(R.id.mainFragment);
        // The static MainFragment instance may still belong to an activity built by an earlier
        // test, so its activity is compared with this one.
        assertTrue(AppRule.waitFor(() -> MainFragment.getMainFragment() != null
                && MainFragment.getMainFragment().getActivity() == activity && view(R.id.ivAutoCut) != null));
        view(R.id.ivAutoCut).performClick();
        // A non-zero width means the drawing view has been laid out, so the zoom and translation
        // read by the undraw test are taken after layout.
        assertTrue(AppRule.waitFor(() -> view(R.id.llAutoContainer).isShown() && view(R.id.drawingImageView).getWidth() > 0));
        return photo;
    }

    private Bitmap okAndShown(Bitmap photo) {
        view(R.id.txt_ok).performClick();
        assertTrue(AppRule.waitFor(() -> view(R.id.tvSave).isShown() && !view(R.id.llAutoContainer).isShown()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.imVitual)).getDrawable()).getBitmap();
        // A new bitmap object shows that the cut result replaced the photo and the photo is not
        // shown unchanged.
        assertFalse(shown == photo);
        return shown;
    }

    @Test
    public void autoCutKeepsTheSubjectOnly() {
        Bitmap cut = okAndShown(openAutoCut());
        // (65,135) lies 5 px inside the left edge and 4 px inside the bottom edge, so the subject
        // must be kept close to its corner, while (10,10) and (190,100) are border and must be
        // clear.
        assertEquals(Color.RED, cut.getPixel(100, 100));
        assertEquals(Color.RED, cut.getPixel(65, 135));
        assertEquals(Color.TRANSPARENT, cut.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, cut.getPixel(190, 100));
    }

    @Test
    public void undrawStrokeTakesPartOfTheSubject() {
        Bitmap photo = openAutoCut();
        ((SeekBar) view(R.id.sbAutoCutSize)).setProgress(0);
        view(R.id.tvUndraw).performClick();
        // along y = 100 from x = 70 to 130, the finger being the offset below the brush
        TouchImageView image = (TouchImageView) view(R.id.drawingImageView);
        // Image coordinates become view coordinates as translation plus image position times zoom;
        // for example, image x 100 at zoom 2 with a translation of 10 is view x 210.
        float zoom = image.getCurrentZoom();
        PointF move = image.getTransForm();
        int offset = ((SeekBar) view(R.id.sbAutoCutOffset)).getProgress();
        for (int i = 0; i <= 6; i++) {
            // i = 0 gives ACTION_DOWN at image x 70, i = 1 to 5 move to 80 through 120, and i = 6
            // gives ACTION_UP at 120 again because Math.min caps i at 5.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, move.x + (70 + 10 * Math.min(i, 5)) * zoom,
                    move.y + 100 * zoom + offset, 0);
            view(R.id.detailView).dispatchTouchEvent(event);
            event.recycle();
        }
        Bitmap cut = okAndShown(photo);
        // (100,100) lies on the stroke and turns clear, (100,70) is 30 px above the stroke and
        // stays red, and the border stays clear as in the plain cut.
        assertEquals(Color.TRANSPARENT, cut.getPixel(100, 100));
        assertEquals(Color.RED, cut.getPixel(100, 70));
        assertEquals(Color.TRANSPARENT, cut.getPixel(10, 10));
    }

    @Test
    public void segmentImageNewPostsTheLabelsFound() {
        MLExecutionViewModel model = new MLExecutionViewModel();
        AtomicReference<ModelExecutionResult> result = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so the first ModelExecutionResult posted is
        // stored in the reference.
        model.getResultingBitmap().observeForever(result::set);

        new AutoCutUtil().segmentImageNew(model, subjectOnBorder(), new ImageSegmentationModelExecutor());

        assertTrue(AppRule.waitFor(() -> result.get() != null));
        assertFalse(result.get().getItemsFound().isEmpty());
        // A list with only one item fails on get(1) before the label is compared.
        assertEquals("foreground", result.get().getItemsFound().get(1).getLabel());
    }
}
