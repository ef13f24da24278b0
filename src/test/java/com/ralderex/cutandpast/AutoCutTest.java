package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralderex.cutandpast.ml.AutoCutUlti;
import com.ralderex.cutandpast.ml.auto.ImageSegmentationModelExecutor;
import com.ralderex.cutandpast.ml.auto.MLExecutionViewModel;
import com.ralderex.cutandpast.ml.auto.ModelExecutionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AutoCutTest {

    /** A white border around a red subject at x 20..39, y 10..29. */
    static Bitmap subjectOnBorder() {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 20; x < 40; x++) {
            for (int y = 10; y < 30; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    @Test
    public void segmentImageKeepsTheSubjectOnly() {
        AtomicReference<Bitmap> overlay = new AtomicReference<>();
        new AutoCutUlti().segmentImage(RuntimeEnvironment.getApplication(), subjectOnBorder(), overlay::set);

        assertTrue(AppRule.waitFor(() -> overlay.get() != null));
        assertEquals(Color.RED, overlay.get().getPixel(30, 20));
        assertEquals(Color.TRANSPARENT, overlay.get().getPixel(5, 5));
    }

    @Test
    public void segmentImageNewPostsTheLabelsFound() {
        MLExecutionViewModel model = new MLExecutionViewModel();
        AtomicReference<ModelExecutionResult> result = new AtomicReference<>();
        model.getResultingBitmap().observeForever(result::set);

        new AutoCutUlti().segmentImageNew(model, subjectOnBorder(), new ImageSegmentationModelExecutor());

        assertTrue(AppRule.waitFor(() -> result.get() != null));
        assertFalse(result.get().getItemsFound().isEmpty());
        assertEquals("foreground", result.get().getItemsFound().get(1).getLabel());
    }
}
