/*
 * Runs the cut-editing screen: a main view of the current image plus four cut modes (draw, shape,
 * eraser and auto cut), each opened over the main view and closed with OK or Cancel.
 * currentViewShow records the open mode, and clickOk and clickCancel dispatch on it. Every
 * committed result goes through hasNewBitmap, which replaces mOriginBitmap and records the old
 * image on mUndoBitmaps. Draw and shape cuts finish asynchronously through the crop view's
 * completion listener, which eventHasBitmap must register first. Eraser and auto cut read
 * bitmapMaster synchronously.
 */
package com.ralderex.cutandpast.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralderex.cutandpast.custom.DetailView;
import com.ralderex.cutandpast.custom.glass.GlassImageView;
import com.ralderex.cutandpast.fragments.easer.BrushImageView;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.models.PathAndPaint;
import com.ralderex.cutandpast.utils.VIEW_SHOW;
import com.ralderex.cutandpast.utils.ZoomView;
import com.ralderex.photo.cut.paste.background.editor.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zxy.tiny.Tiny;

import java.util.ArrayList;
import java.util.Stack;

public class MainFragmentEx extends BaseFragment {

    /**
     * Selects which branch clickOk and clickCancel take; MAIN has no branch in either, so OK or
     * Cancel in the main view does nothing.
     */
    VIEW_SHOW currentViewShow = VIEW_SHOW.MAIN;

    /**
     * A one-shot flag: the next crop completion shows the preview dialog instead of committing,
     * and the listener clears the flag again.
     */
    boolean isPreview = false;


    /**
     * Undo history of whole bitmaps: each entry is a previous mOriginBitmap. mRedoBitmaps holds
     * the versions taken back by undo, until a new cut clears it.
     */
    Stack<Bitmap> mUndoBitmaps = new Stack<>();
    Stack<Bitmap> mRedoBitmaps = new Stack<>();
    //mode = background
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(com.ralderex.cutandpast.R.id.tvSave)
    TextView tvSave;
    ImageView btn_undo_new;
    @BindView(com.ralderex.cutandpast.R.id.btn_redo_new)
    ImageView btn_redo_new;
    @BindView(com.ralderex.cutandpast.R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_ok)
    TextView txt_ok;
    @BindView(R.id.ad_banner)
    LinearLayout adBanner;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    //mode = chọn vùng ảnh
    @BindView(com.ralderex.cutandpast.R.id.ivAutoCut)
    ImageView ivAutoCut;
    @BindView(com.ralderex.cutandpast.R.id.ivDrawcut)
    ImageView ivDrawcut;
    @BindView(com.ralderex.cutandpast.R.id.ivEaser)
    ImageView ivEaser;
    @BindView(com.ralderex.cutandpast.R.id.ivShapeCut)
    ImageView ivShapeCut;
    @BindView(com.ralderex.cutandpast.R.id.ivSearch)
    ImageView ivSearch;
    @BindView(com.ralderex.cutandpast.R.id.tvAutoCut)
    TextView tvAutocut;

    // edit = autocut
    @BindView(com.ralderex.cutandpast.R.id.drawingImageView)
    public TouchImageView touchImageView;
    @BindView(com.ralderex.cutandpast.R.id.tvDrawToCut)
    TextView tvDrawToCut;
    @BindView(com.ralderex.cutandpast.R.id.tvUndraw)
    TextView tvUndraw;
    @BindView(com.ralderex.cutandpast.R.id.tvNumberSizeHardness)
    TextView tvNumberSizeHardness;
    @BindView(com.ralderex.cutandpast.R.id.seekBarHardness)
    SeekBar sbHardness;

    @BindView(com.ralderex.cutandpast.R.id.btn_undo)
    ImageView btnUndo;

    @BindView(com.ralderex.cutandpast.R.id.btn_redo)
    ImageView btnRedo;
    @BindView(com.ralderex.cutandpast.R.id.ivOriginalAutoCut)
    ImageView ivOriginalAutoCut;

    @BindView(com.ralderex.cutandpast.R.id.tvAutoCutSize)
    TextView tvAutoCutSize;
    @BindView(com.ralderex.cutandpast.R.id.sbAutoCutSize)
    SeekBar sbAutoCutSize;
    @BindView(com.ralderex.cutandpast.R.id.tvAutoCutOffset)
    TextView tvAutoCutOffset;
    @BindView(com.ralderex.cutandpast.R.id.sbAutoCutOffset)
    SeekBar sbAutoCutOffset;
    @BindView(com.ralderex.cutandpast.R.id.llAutoContainer)
    LinearLayout llAutoContainer;

    @BindView(com.ralderex.cutandpast.R.id.ivTopUndraw)
    ImageView topUndraw;
    @BindView(com.ralderex.cutandpast.R.id.ivTopDraw)
    ImageView topDraw;

    //    draw cut
    @BindView(com.ralderex.cutandpast.R.id.tvDrawCut)
    TextView tvDrawCut;
    @BindView(com.ralderex.cutandpast.R.id.crop_image_view)
    CropImageView cropImageView;
    @BindView(com.ralderex.cutandpast.R.id.view1)
    View dimView;

    //shape cut
    @BindView(com.ralderex.cutandpast.R.id.tvShapeCut)
    TextView tvShapeCut;
    @BindView(com.ralderex.cutandpast.R.id.toolbar_cut_to_shape)
    View toolBarCutToShape;
    @BindView(com.ralderex.cutandpast.R.id.recycle_shape)
    RecyclerView recycle_shape;
    @BindView(com.ralderex.cutandpast.R.id.llRectangle)
    LinearLayout llRectangle;
    @BindView(com.ralderex.cutandpast.R.id.tvRectangle)
    TextView tvRectangle;
    @BindView(com.ralderex.cutandpast.R.id.btn_cut_rectangle)
    ImageView btnCutRectangle;
    @BindView(com.ralderex.cutandpast.R.id.llCircle)
    LinearLayout llCircle;
    @BindView(com.ralderex.cutandpast.R.id.tvCircle)
    TextView tvCircle;
    @BindView(com.ralderex.cutandpast.R.id.btn_cut_oval)
    ImageView btnCutOval;
    @BindView(com.ralderex.cutandpast.R.id.llTriangle)
    LinearLayout llTriangle;
    @BindView(com.ralderex.cutandpast.R.id.tvTriangle)
    TextView tvTriangle;
    @BindView(com.ralderex.cutandpast.R.id.btn_cut_triangle)
    ImageView btnCutTriangle;
    @BindView(com.ralderex.cutandpast.R.id.llHexagon)
    LinearLayout llHexagon;
    @BindView(com.ralderex.cutandpast.R.id.tvHexagon)
    TextView tvHexagon;
    @BindView(com.ralderex.cutandpast.R.id.btn_cut_pentagon)
    ImageView btnCutPentagon;

    //edit cut
    @BindView(com.ralderex.cutandpast.R.id.layout_zoom)
    ConstraintLayout layout_zoom;

    @BindView(com.ralderex.cutandpast.R.id.txt_title)
    TextView txt_title;

    @BindView(com.ralderex.cutandpast.R.id.view_edit_cut_main)
    View view_edit_cut_main;

    @BindView(com.ralderex.cutandpast.R.id.view_unredo_old)
    View view_unredo_edit;

    @BindView(com.ralderex.cutandpast.R.id.view_unredo_new)
    View view_unredo_main;

    @BindView(com.ralderex.cutandpast.R.id.view_edit_cut)
    View view_edit_cut;

    //easer
    @BindView(com.ralderex.cutandpast.R.id.toolbar_easer)
    LinearLayout llToolbarEaser;

    @BindView(com.ralderex.cutandpast.R.id.brushContainingView)
    BrushImageView brushImageView;

    @BindView(com.ralderex.cutandpast.R.id.view_tool)
    View view_tool;

    @BindView(com.ralderex.cutandpast.R.id.rlnavigate)
    RelativeLayout rlNavigate;

    @BindView(com.ralderex.cutandpast.R.id.view_zoom)
    ZoomView view_zoom;

    @BindView(com.ralderex.cutandpast.R.id.imVitual)
    ImageView imVitual;

    Bitmap originalBitmap;
    @BindView(com.ralderex.cutandpast.R.id.seekBarSize)
    SeekBar sbSize;


    Dialog dialog;
    View viewdialog;
    Tiny.BitmapCompressOptions compressOptions;
    /**
     * bitmapMaster is the edited source that eraser and auto cut read; highResolutionOutput
     * receives a fresh mutable copy of it on each OK, so later edits to bitmapMaster do not reach
     * the committed image.
     */
    Bitmap bitmapMaster, highResolutionOutput;
    @BindView(com.ralderex.cutandpast.R.id.rl_image_view_container)
    RelativeLayout rlImageViewContainer;
    @BindView(com.ralderex.cutandpast.R.id.glassImage)
    GlassImageView glassImage;
    // data autoCut
    Bitmap mOriginBitmap;
    // data eraser
    Bitmap lastEditedBitmap;
    int checkBitmapView;
    //data draw cut
    protected Bitmap cutBitmap;
    @BindView(com.ralderex.cutandpast.R.id.tvNumberSizeBrush)
    TextView tvNumberSizeBrush;
    /**
     * Cleared to 0 by changeBottomToMain whenever a mode closes.
     */
    int checkSelected = 0;
    @BindView(com.ralderex.cutandpast.R.id.tvEaser)
    TextView tvEaser;
    //autocut
    ArrayList<PathAndPaint> pathsAuto;
    ArrayList<Path> paths;
    //detailView
    @BindView(com.ralderex.cutandpast.R.id.detailView)
    DetailView detailView;

    /**
     * Registers the single completion listener shared by draw cut and shape cut, so both modes'
     * getCroppedImageAsync results arrive here. It must be called before either mode's OK, or the
     * cropped bitmap is lost.
     */
    void eventHasBitmap() {
        cropImageView.setOnCropImageCompleteListener((view, result) -> {
            if (isPreview) {
                isPreview = false;
                showDialogPreview(result.getBitmap());
            } else {
                hasNewBitmap(result.getBitmap());
            }
        });
    }

    /**
     * A null crop result is ignored. The current image is pushed before being replaced, so undo
     * can restore it, and the redo history is dropped. The first push may be null when no image
     * was set yet. Nothing happens unless isSafe() holds.
     */
    void hasNewBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (isSafe()) {
            mUndoBitmaps.push(mOriginBitmap);
            mRedoBitmaps.clear();
            mOriginBitmap = bitmap;
            imVitual.setImageBitmap(mOriginBitmap);
            // The undo button is lit because something was just pushed, and redo is dimmed because
            // its stack was just cleared.
            ChangeModeForImage(btn_undo_new, true);
            ChangeModeForImage(btn_redo_new, false);
        }

    }

    /**
     * Swaps the main bottom bar (back, save, main undo/redo, cut menu) for the mode bar with OK,
     * Cancel and the mode's own undo/redo.
     */
    void changeBottomToEdit() {
        goneView(tvBack, tvSave, view_unredo_main, view_edit_cut);
        showView(txt_ok, txt_cancel, view_unredo_edit);
    }

    /**
     * Reverses changeBottomToEdit and also resets the title, checkSelected and currentViewShow, so
     * every cancel path that calls it returns the screen to MAIN.
     */
    void changeBottomToMain() {
        txt_title.setText(getString(com.ralderex.cutandpast.R.string.cut));
        checkSelected = 0;
        currentViewShow = VIEW_SHOW.MAIN;
        showView(tvBack, tvSave, view_unredo_main);
        goneView(txt_ok, txt_cancel, view_unredo_edit);
        showView(view_edit_cut, imVitual);

    }

    void changeBottomMargin(int bottom) {
    }

    /**
     * Each mode's cancel hides its own views and then calls changeBottomToMain; no cancel branch
     * touches the undo stacks.
     */
    void clickCancel() {
        switch (currentViewShow) {
            case DRAW_CUT: {
                logEvent("Drawcut2_Cancel_Clicked");
                cancelDrawCut();
                break;
            }
            case ERASER_CUT: {
                // Appends the brush size read from the MainFragment singleton to the event name,
                // for example size 30 logs "Erasercut2_dragged_Sizebrush30"; OK logs the same
                // name.
                logEvent("Erasercut2_dragged_Sizebrush" + MainFragment.getMainFragment().sizeBrush);
                cancelEraser();
                break;
            }
            case SHAPE_CUT: {
                cancelShape();
                break;
            }
            case AUTO_CUT: {
                cancelAutoCut();
                break;
            }
        }
    }

    /**
     * Draw and shape commit asynchronously through the crop listener, while eraser and auto cut
     * commit at once through hasNewBitmap.
     */
    void clickOk() {
        switch (currentViewShow) {
            case DRAW_CUT: {
                logEvent("Drawcut2_Cutbtn_Clicked");
                clickDoneDraw();
                break;
            }
            case ERASER_CUT: {
                logEvent("Erasercut2_dragged_Sizebrush" + MainFragment.getMainFragment().sizeBrush);
                clickDoneEraser();
                break;
            }
            case SHAPE_CUT: {
                clickDoneShape();
                break;
            }
            case AUTO_CUT: {
                try {
                    clickDoneAutoCut();
                } catch (Exception e) {
                    // the image stays as it was; the loading dialog and the mode close all the same
                    if (loadingDialog != null) loadingDialog.dismiss();
                    cancelAutoCut();
                }
                break;
            }
        }
    }


    AlertDialog loadingDialog = null;

    /**
     * Moves one step back. The current image is copied onto the redo stack and the top undo entry
     * becomes current. For example, with undo holding [X, A] and B shown, undo shows A, redo holds
     * a copy of B, and undo still holds X.
     */
    void clickUndoMain() {
        if (!mUndoBitmaps.empty()) {
            Log.i("hihihihihihi", "vao");
            // A size of 1 means this pop empties the stack, so the undo button is dimmed in
            // advance.
            if (mUndoBitmaps.size() == 1) {
                ChangeModeForImage(btn_undo_new, false);
            }
            if (mOriginBitmap != null) {
                // A mutable copy is pushed rather than the shown bitmap itself, so the redo entry
                // is a separate bitmap from the one just displayed.
                mRedoBitmaps.push(mOriginBitmap.copy(mOriginBitmap.getConfig(), true));
            }
            mOriginBitmap = mUndoBitmaps.pop();
            ChangeModeForImage(btn_redo_new, true);
            if (mOriginBitmap != null) {
                imVitual.setImageBitmap(mOriginBitmap);
            }
        }
    }

    /**
     * Tints the button with the active or inactive colour resource. Any exception is swallowed,
     * which includes getResources() throwing IllegalStateException while the fragment is not
     * attached.
     */
    private void ChangeModeForImage(ImageView imView,boolean isActive) {
        try {
            if (isActive) {
                imView.setColorFilter(getResources().getColor(com.ralderex.cutandpast.R.color.main_color_feature_choose));

            } else {
                imView.setColorFilter(getResources().getColor(com.ralderex.cutandpast.R.color.bg_choosebg_nochooose));

            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of clickUndoMain: the current image is copied onto the undo stack, the redo top
     * becomes current, and redo is dimmed when its last entry is taken.
     */
    void clickRedoMain() {
        if (!mRedoBitmaps.empty()) {
            if (mRedoBitmaps.size() == 1) {
                ChangeModeForImage(btn_redo_new, false);
            }
            if (mOriginBitmap != null) {
                mUndoBitmaps.push(mOriginBitmap.copy(mOriginBitmap.getConfig(), true));
            }
            mOriginBitmap = mRedoBitmaps.pop();
            ChangeModeForImage(btn_undo_new, true);

            if (mOriginBitmap != null) {
                imVitual.setImageBitmap(mOriginBitmap);

            }

        }
    }

    /**
     * With no bitmapMaster this returns before cancelEraser, so the eraser mode stays open and
     * nothing is committed.
     */
    void clickDoneEraser() {
        if (bitmapMaster == null) return;
        highResolutionOutput = bitmapMaster.copy(bitmapMaster.getConfig(), true);
        hasNewBitmap(highResolutionOutput);
        cancelEraser();
    }

    private void cancelEraser() {

        changeBottomToMain();
        goneView(rlImageViewContainer, llToolbarEaser);

        showView(view_edit_cut, imVitual);
    }

    /**
     * The mode is closed whether or not a bitmap was produced; a null result only skips the
     * commit.
     */
    void clickDoneAutoCut() {
        Bitmap bm = getBitmapAutoCut();
        if (bm != null) {
            hasNewBitmap(bm);
        }
        cancelAutoCut();
    }


    /**
     * Builds the cut-out. The colors array starts as mOriginBitmap's pixels and the mask as a copy
     * of bitmapMaster. Every position whose mask pixel is the int 0 (ARGB all zero) is set to
     * transparent in colors, and colors is then written into the copy. For example, on a 2x2 image
     * where only mask (1,0) is 0, colors index 1 is cleared and the other three keep their
     * original colours. The loading dialog wraps a synchronous loop on the calling thread.
     */
    Bitmap getBitmapAutoCut() {
        if (bitmapMaster == null) return null;
        showDialogLoading();
        highResolutionOutput = bitmapMaster.copy(bitmapMaster.getConfig(), true);
        // Indexing colors with mOriginBitmap's width and the mask with the output's width assumes
        // both bitmaps have the same dimensions.
        int[] colors = new int[mOriginBitmap.getWidth() * mOriginBitmap.getHeight()];

        mOriginBitmap.getPixels(colors, 0, mOriginBitmap.getWidth(), 0, 0, mOriginBitmap.getWidth(), mOriginBitmap.getHeight());

        int[] mask = new int[highResolutionOutput.getWidth() * highResolutionOutput.getHeight()];
        highResolutionOutput.getPixels(mask, 0, highResolutionOutput.getWidth(), 0, 0, highResolutionOutput.getWidth(), highResolutionOutput.getHeight());

        for (int i = 0; i < highResolutionOutput.getWidth(); i++) {
            for (int j = 0; j < highResolutionOutput.getHeight(); j++) {

                colorPixelAutoCut(i, j, colors, mask);
            }
        }

        // If setPixels throws, the exception is ignored and the returned bitmap is the unchanged
        // copy of bitmapMaster.
        try {
            highResolutionOutput.setPixels(colors, 0, highResolutionOutput.getWidth(), 0, 0, highResolutionOutput.getWidth(), highResolutionOutput.getHeight());
        } catch (Exception ignored) {
        }
        hideDialogLoading();
        return highResolutionOutput;
    }

    /**
     * Clears cutBitmap, resets the selector to draw, and removes the auto-cut overlay from
     * detailView before returning to the main view. The catch in clickOk also relies on this to
     * close the mode after a failure.
     */
    private void cancelAutoCut() {
        cutBitmap = null;
        showDrawAutoCut(true);
        showView(rlNavigate);
        detailView.removeAutoCutBitmap();
        changeBottomToMain();
        goneView(rlImageViewContainer, ivOriginalAutoCut, llAutoContainer);
        showView(view_edit_cut_main, imVitual, rlNavigate);
    }

    /**
     * The index < colors.length test skips positions beyond the end of the colors array when
     * mOriginBitmap holds fewer pixels than the output.
     */
    private void colorPixelAutoCut(int x, int y, int[] colors, int[] mask) {
        if (getPixelMask(x, y, mask) == 0) {
            int index = y * mOriginBitmap.getWidth() + x;
            if (index < colors.length) {
                colors[index] = Color.TRANSPARENT;
            }
        }
    }

    // get pixel mask
    private int getPixelMask(int x, int y, int[] mask) {
        // Row-major index into the flat pixel array: with width 100, pixel (3,2) is at 2*100+3 =
        // 203.
        int index = y * highResolutionOutput.getWidth() + x;
        return mask[index] ;
    }

    /**
     * Cropping runs asynchronously and its result comes back through the listener set in
     * eventHasBitmap. The mode is closed after a fixed 500 ms delay that is not tied to when the
     * crop finishes.
     */
    private void clickDoneDraw() {
        cropImageView.getCroppedImageAsync();
        new Handler().postDelayed(() -> {
            cancelDrawCut();
        }, 500);
    }

    /**
     * The drawn path is reset before the crop view is hidden, so the next draw cut starts with no
     * path; the null check covers calls made before views are bound.
     */
    private void cancelDrawCut() {
        if (cropImageView != null) {
            cropImageView.resetDrawPath();
        }

        goneView(dimView, cropImageView);
        changeBottomToMain();
    }

    /**
     * Same timing as clickDoneDraw: an asynchronous crop, then the shape mode closes 500 ms later.
     */
    private void clickDoneShape() {
        cropImageView.getCroppedImageAsync();
        new Handler().postDelayed(() -> {
            cancelShape();
        }, 500);
    }

    private void cancelShape() {
        goneView(recycle_shape, cropImageView);
        changeBottomToMain();
    }

    /**
     * dialog and viewdialog must already be created. A second preview while the dialog is open
     * only replaces its image, because show() is skipped when the dialog is already showing.
     */
    private void showDialogPreview(Bitmap bitmap) {
        if (bitmap == null) return;
        ImageView ivPreview = viewdialog.findViewById(com.ralderex.cutandpast.R.id.ivPreview);
        ivPreview.setImageBitmap(bitmap);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The dialog is built once, with the fragment's context at that time, and reused on later
     * calls.
     */
    protected void showDialogLoading() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getContext())
                    .setView(com.ralderex.cutandpast.R.layout.dialog_loading).create();
        }
        loadingDialog.show();


    }

    /**
     * Elapsed time is measured from MainFragment's timeStart and truncated to whole seconds, for
     * example 4500 ms logs "Autocut2_Requesttime_4s". Editcut2_show is logged on every call.
     */
    protected void hideDialogLoading() {
        logEvent("Editcut2_show");
        long requestTime = System.currentTimeMillis() - MainFragment.getMainFragment().timeStart;
        if (loadingDialog != null) {
            logEvent("Autocut2_Requesttime_" + requestTime / 1000 + "s");
        }
        loadingDialog.dismiss();
    }

    // sử lý hiển thị cử chọn
    public void showDrawAutoCut(boolean isAutoCut) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (isAutoCut) {
            tvDrawToCut.setTextColor(ContextCompat.getColor(context, com.ralderex.cutandpast.R.color.main_color));
            tvUndraw.setTextColor(ContextCompat.getColor(context, com.ralderex.cutandpast.R.color.colorBlackOpa40));
            topDraw.setVisibility(View.VISIBLE);
            topUndraw.setVisibility(View.INVISIBLE);
        } else {
            tvDrawToCut.setTextColor(ContextCompat.getColor(context, com.ralderex.cutandpast.R.color.colorBlackOpa40));
            tvUndraw.setTextColor(ContextCompat.getColor(context, com.ralderex.cutandpast.R.color.main_color));
            topDraw.setVisibility(View.INVISIBLE);
            topUndraw.setVisibility(View.VISIBLE);
        }
    }
}
