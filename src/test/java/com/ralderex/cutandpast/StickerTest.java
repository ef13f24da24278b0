/*
 * Robolectric tests of the eraser screen and the sticker canvas. One test drives MainActivity
 * through its navigation graph to the eraser fragment and back. The others build a CanvasLayout
 * inside a bare Activity through canvas() and exercise its text and image stickers through their
 * child views, relying on each control's fixed child index. AppRule is applied to every test as a
 * JUnit rule.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.stickerview.CanvasLayout;
import com.ralderex.stickerview.EditStickerListener;
import com.ralderex.stickerview.ImageStickerLayout;
import com.ralderex.stickerview.TextStickerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void easerEchoesItsSizeBarAndGoesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // The test waits until the graph has reached homeFragment before it navigates from there.
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment));
        nav.navigate(R.id.easerFragment);
        // Draining the main looper runs the fragment transaction that navigate started, so the new
        // destination has a view to look up.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's primary navigation fragment is the navigation host, and the primary
        // fragment in that host's child manager is the destination now shown.
        Fragment easer = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("EaserFragment", easer.getClass().getSimpleName());

        ((SeekBar) easer.requireView().findViewById(R.id.seekBarSize)).setProgress(40);
        assertEquals("40", ((TextView) easer.requireView().findViewById(R.id.tvNumberSizeBrush)).getText().toString());

        // NavController updates its current destination at once, so the check that follows needs
        // no looper idle.
        easer.requireView().findViewById(R.id.tvBackPaste).performClick();
        assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void textStickerShowsTheAppNameAndDeletes() {
        CanvasLayout canvas = canvas();
        TextStickerLayout sticker = canvas.addTextStickerView(canvas);
        // Child 0 of a text sticker is a group whose first child is the TextView, and a new
        // sticker shows the app name as its text.
        TextView text = (TextView) ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
        assertEquals(canvas.getContext().getString(R.string.app_name), text.getText().toString());

        sticker.getChildAt(2).performClick(); // delete, top-left
        // Delete removes the sticker from the canvas itself, which leaves the canvas with no
        // children.
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void textStickerUnfocusRemovesOnlyAnEmptyOneAndKeepsItsTypeface() {
        CanvasLayout canvas = canvas();
        canvas.addTextStickerView("", canvas);
        TextStickerLayout kept = canvas.addTextStickerView(canvas); // unfocuses the empty one
        // Only one child remains, so the empty sticker was dropped when focus moved to the new
        // one.
        assertEquals(1, canvas.getChildCount());
        canvas.unFocusTextSticker();
        // A sticker with text survives being unfocused.
        assertSame(kept, canvas.getChildAt(0));

        kept.setTypeFace(Typeface.MONOSPACE);
        // The typeface reaches the inner TextView as the very same instance.
        assertSame(Typeface.MONOSPACE, ((TextView) ((ViewGroup) kept.getChildAt(0)).getChildAt(0)).getTypeface());
    }

    @Test
    public void textStickerScaleOnlyDragFollowsRotation() {
        CanvasLayout canvas = canvas();
        TextStickerLayout sticker = canvas.addTextStickerView(canvas);
        // Idling lets layout run, so getHeight returns the measured height rather than 0.
        shadowOf(Looper.getMainLooper()).idle();
        int height = sticker.getHeight();
        sticker.setRotation(90); // a drag to the right now runs along the sticker's height
        View scale = sticker.getChildAt(4); // scale only, bottom-left
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 20-pixel drag to the right: x goes from 100 to 120 and y stays at 100.
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 100, 0));
        // Because of the 90-degree turn, the drag changes the height rather than the width, here
        // by 40, which is twice the drag distance.
        assertEquals(height - 40, sticker.getHeight());
    }

    @Test
    public void imageStickerCopiesDeletesAndFilters() {
        CanvasLayout canvas = canvas();
        // A one-element array lets the anonymous listener count deletes, since a local int cannot
        // be assigned from inside it.
        int[] deleted = {0};
        canvas.setEditStickerListener(new EditStickerListener() {
            public void deleteSticker() { deleted[0]++; }
            public boolean plusSticker() { return true; }
            public void eraserSticker() { }
            public void moveSticker() { }
            public void editSticker() { }
            public void flipleftright() { }
            public void fliptopbottom() { }
        });
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Every pixel is grey 100, so the effect of a brightness change can be read from the red
        // channel of any one pixel.
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        ImageStickerLayout sticker = canvas.addImageStickerView(bitmap, canvas);

        sticker.getChildAt(5).performClick(); // copy, bottom-left
        assertEquals(2, canvas.getChildCount());
        // The copy is appended after the original and takes focus.
        ImageStickerLayout copy = (ImageStickerLayout) canvas.getChildAt(1);
        assertSame(copy, canvas.getFocusImageView());
        copy.getChildAt(1).performClick(); // delete, top-left
        assertEquals(1, canvas.getChildCount());
        // Deleting the copy reached the listener exactly once.
        assertEquals(1, deleted[0]);

        sticker.setBrightness(50);
        sticker.setFilter();
        // With brightness 50, the shown pixel goes from red 100 to 150.
        assertEquals(150, Color.red(shown(sticker).getPixel(5, 5)));
        sticker.setBrightness(90);
        sticker.setOldFilter(); // back to the kept 50
        // The 90 set after the last setFilter is never shown, so the pixel still reads 150.
        assertEquals(150, Color.red(shown(sticker).getPixel(5, 5)));
        // The style's bitmap stays the unfiltered source at 100; only the bitmap drawn by the
        // ImageView carries the filter.
        assertEquals(100, Color.red(sticker.getStickerStyle().getBitmap().getPixel(5, 5)));
    }

    /**
     * Reads the bitmap that the sticker's ImageView shows; child 0 is a group whose first child is
     * that view.
     */
    private static Bitmap shown(ImageStickerLayout sticker) {
        ImageView image = (ImageView) ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Each call builds a new plain Activity with a CanvasLayout as its whole content view, then
     * idles the looper so the canvas is attached and laid out before use.
     */
    private static CanvasLayout canvas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CanvasLayout canvas = new CanvasLayout(activity, null);
        activity.setContentView(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        return canvas;
    }
}
