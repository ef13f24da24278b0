/*
 * Robolectric tests for the paste editor, which layers cut images as stickers over a background.
 * Setup saves a 60x60 CUT square into MYLIBCUT_PATH and a 200x200 blue square into the files dir.
 * It opens pasteFragment with the blue file as url, adds the first cut from the cut bar as a
 * sticker and confirms with OK. Tests reach the sticker's controls by child index on
 * ImageStickerLayout and check pixels of its bitmap, the background or the saved PNG. later()
 * advances the main looper between taps so each tap is accepted.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.utils.FileUtils;
import com.ralderex.stickerview.CanvasLayout;
import com.ralderex.stickerview.ImageStickerLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The paste editor on a blue background file, with a saved 60x60 cut added from the cut-images
 * bar and kept with OK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasteEditorTest {
    /**
     * The cut's colour differs from the blue background, so a pixel in the saved image shows which
     * layer it came from.
     */
    private static final int CUT = Color.rgb(100, 60, 40);
    @Rule
    public AppRule app = new AppRule();
    private MainActivity activity;
    private NavController nav;
    /**
     * The sticker container; its child count is the number of stickers.
     */
    private CanvasLayout canvas;

    @Before
    public void openEditorWithTheSavedCut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment);
        // This file is what the cut-images bar lists later; the returned path is not needed here.
        FileUtils.saveImageToFile(square(60, CUT), AppConstant.MYLIBCUT_PATH);
        Bundle args = new Bundle();
        // saveImageToFile returns the path it wrote, which becomes the background url argument.
        args.putString("url", FileUtils.saveImageToFile(square(200, Color.BLUE), activity.getFilesDir().getPath()));
        nav.navigate(R.id.pasteFragment, args);
        assertTrue(AppRule.waitFor(() -> view(R.id.img_background) != null
                && ((ImageView) view(R.id.img_background)).getDrawable() != null));
        canvas = (CanvasLayout) view(R.id.canvas_layout);

        // Runs pending posts and opens the tap guard before the first tap on the editor.
        later();
        view(R.id.btn_paste_cut).performClick();
        RecyclerView cuts = (RecyclerView) view(R.id.recyclerviewCutted);
        assertTrue(AppRule.waitFor(() -> cuts.getChildCount() > 0));
        // Clicking the item's layout adds the cut to the canvas as its one sticker.
        cuts.getChildAt(0).findViewById(R.id.layout_item).performClick();
        assertTrue(AppRule.waitFor(() -> canvas.getChildCount() == 1));
        view(R.id.tvOk).performClick();
        // OK hides the cut bar again.
        assertFalse(view(R.id.layoutrecyclerview).isShown());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private static Bitmap square(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Lets the editor's one-tap-per-second guard pass again, and runs what the last tap posted
     * (ButterKnife re-enables its clicks that way).
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ImageStickerLayout sticker() {
        return (ImageStickerLayout) canvas.getChildAt(0);
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Opens the eraser on the sticker and strokes across row 31 of its bitmap.
     */
    private TouchImageView eraserStroke() {
        // Child 2 of the sticker opens the eraser; child indices are the only handle the tests
        // have on the sticker's buttons.
        sticker().getChildAt(2).performClick();
        TouchImageView image = (TouchImageView) view(R.id.drawingImageView);
        // A zoom above 1 shows the 60x60 bitmap has been fitted up to the view before the mapping
        // below is read.
        assertTrue(AppRule.waitFor(() -> image.isShown() && image.getWidth() > 0 && image.getCurrentZoom() > 1));
        ((SeekBar) view(R.id.seekBarHardness)).setProgress(0);
        float zoom = image.getCurrentZoom();
        PointF move = image.getTransForm();
        View detail = view(R.id.detailView);
        // x runs from 8 to 54 and the last point repeats, so the UP lands where the final MOVE
        // did. On the view each point sits at xs * zoom + move.x on row 31.
        int[] xs = {8, 20, 35, 54, 54};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, xs[i] * zoom + move.x, 31 * zoom + move.y, 0);
            detail.dispatchTouchEvent(event);
            event.recycle();
        }
        // Pixel (30,31) lies between xs 20 and 35 on the stroke, so it must already be clear
        // before OK.
        assertEquals(0, Color.alpha(bitmapOf(image).getPixel(30, 31)));
        return image;
    }

    @Test
    public void theSavedCutShowsAsASticker() {
        // Child 0 of the sticker is a group whose first child shows the cut; (30,30) is its
        // centre.
        assertEquals(CUT, bitmapOf((ImageView) ((ViewGroup) sticker().getChildAt(0)).getChildAt(0)).getPixel(30, 30));
    }

    @Test
    public void duplicateMakesTwoStickers() {
        // Child 5 duplicates the sticker.
        sticker().getChildAt(5).performClick();
        assertEquals(2, canvas.getChildCount());
    }

    @Test
    public void deleteRemovesTheSticker() {
        // Child 1 deletes the sticker.
        sticker().getChildAt(1).performClick();
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void eraserStrokeAndOkMakeTheStrokedPixelsTransparent() {
        ImageStickerLayout sticker = sticker();
        eraserStroke();
        later();
        // With the eraser open, tvSavePaste closes it and keeps its result; in the save test the
        // same button writes the whole editor.
        view(R.id.tvSavePaste).performClick();
        assertTrue(AppRule.waitFor(() -> !view(R.id.toolbar_easer).isShown()));
        // The bitmap the sticker keeps after the eraser closes. Row 5 was never stroked.
        Bitmap kept = sticker.getStickerStyle().getBitmap();
        assertEquals(0, Color.alpha(kept.getPixel(30, 31)));
        assertEquals(CUT, kept.getPixel(30, 5));
    }

    @Test
    public void undoBeforeOkRestoresTheStrokedPixels() {
        TouchImageView image = eraserStroke();
        view(R.id.btn_undo_new).performClick();
        later();
        // Undo brings the cut colour back at the stroked pixel while the image is still in the
        // eraser.
        assertEquals(CUT, bitmapOf(image).getPixel(30, 31));
    }

    @Test
    public void aSecondFingerAfterUndoAndRedoKeepsTheRedoneStroke() {
        TouchImageView image = eraserStroke();
        view(R.id.btn_undo_new).performClick();
        later();
        view(R.id.btn_redo_new).performClick();
        later();
        float zoom = image.getCurrentZoom();
        PointF move = image.getTransForm();
        View detail = view(R.id.detailView);
        // The third action is POINTER_DOWN with pointer index 1 in the index bits, which start at
        // bit 8.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN | 1 << 8};
        // a stroke on row 10 that a second finger turns into a pinch
        for (int i = 0; i < actions.length; i++) {
            // i / 2 + 1 gives one pointer for DOWN and MOVE and two for POINTER_DOWN.
            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[i / 2 + 1];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
            for (int p = 0; p < ids.length; p++) {
                ids[p] = new MotionEvent.PointerProperties();
                ids[p].id = p;
                at[p] = new MotionEvent.PointerCoords();
                // Pointer p at step i sits at x = 20 + 10i + 20p on row 10: DOWN at 20, MOVE at
                // 30, then pointers at 40 and 60.
                at[p].x = (20 + 10 * i + 20 * p) * zoom + move.x;
                at[p].y = 10 * zoom + move.y;
            }
            long now = SystemClock.uptimeMillis();
            // Both precisions are 1; meta state, buttons, device, edge flags, source and flags are
            // all 0.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            detail.dispatchTouchEvent(event);
            event.recycle();
        }
        // (30,10) lay on the one-finger MOVE yet keeps CUT, and the redone stroke on row 31 stays
        // clear.
        assertEquals(CUT, bitmapOf(image).getPixel(30, 10));
        assertEquals(0, Color.alpha(bitmapOf(image).getPixel(30, 31)));
    }

    @Test
    public void brightness50MakesTheStickerBrighter() {
        sticker().getChildAt(3).performClick();
        ((SeekBar) view(R.id.seekBarBrightness)).setProgress(50);
        view(R.id.tvSaveToolEdit).performClick();
        int pixel = bitmapOf((ImageView) ((ViewGroup) sticker().getChildAt(0)).getChildAt(0)).getPixel(30, 30);
        // Brightness 50 adds 50 to each channel of (100,60,40), giving (150,110,90).
        assertEquals(Color.rgb(150, 110, 90), pixel);
    }

    @Test
    public void aBackgroundFromTheChooserReplacesTheOldOne() {
        ImageView background = (ImageView) view(R.id.img_background);
        later();
        view(R.id.btn_paste_uncut).performClick();
        assertTrue(view(R.id.layout_choose_image).isShown());
        // The pager's first child is taken as the RecyclerView of its pages; each page holds an
        // rv_image grid.
        RecyclerView pages = (RecyclerView) ((ViewGroup) view(R.id.vp_image_paste)).getChildAt(0);
        assertTrue(AppRule.waitFor(() -> pages.getChildCount() > 0
                && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_image)).getChildCount() > 0));
        ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_image)).getChildAt(0).findViewById(R.id.imItem).performClick();
        assertTrue(AppRule.waitFor(() -> background.getDrawable() != null // Glide clears it while it loads
                && bitmapOf(background).getPixel(5, 5) != Color.BLUE));
        view(R.id.tvOkImage).performClick();
        assertFalse(view(R.id.layout_choose_image).isShown());
        // After OK the new background stays in place.
        assertNotEquals(Color.BLUE, bitmapOf(background).getPixel(5, 5));
    }

    @Test
    public void saveWritesTheEditorAsPngAndOpensShare() {
        View editor = view(R.id.layout_editor);
        // The size is read before saving because the PNG must match the editor layout exactly.
        int width = editor.getWidth(), height = editor.getHeight();
        later();
        view(R.id.tvSavePaste).performClick();
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.shareFragment));
        String path = nav.getCurrentBackStackEntry().getArguments().getString("pathImage");
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        // The centre shows the sticker and the corner shows the blue background, so the saved
        // image holds both layers.
        assertEquals(CUT, saved.getPixel(width / 2, height / 2));
        assertEquals(Color.BLUE, saved.getPixel(2, 2));
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back opens a confirm dialog; Cancel closes it and leaves the editor as the current
        // destination.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.id.pasteFragment, nav.getCurrentDestination().getId());
    }
}
