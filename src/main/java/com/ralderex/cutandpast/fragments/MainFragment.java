/*
 * Runs the cut editor's own modes over a bitmap its parent class holds. The draw and shape cuts
 * hand the image to cropImageView, while the eraser and auto cut paint alpha into a mutable
 * bitmap, bitmapMaster. Each open method sets currentViewShow, switches the bottom bar to its edit
 * form and shows only its own views. Touches on detailView are sent by that mode to
 * onEventTouchView or onAutoCutTouch, which turn screen points into bitmap pixels by removing the
 * finger offset and undoing the image's zoom and pan. A static reference to the live instance is
 * set when its view is made and cleared when it is destroyed.
 */
package com.ralderex.cutandpast.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.adapters.ShapeAdapter;
import com.ralderex.cutandpast.ml.AutoCutUtil;
import com.ralderex.cutandpast.utils.VIEW_SHOW;
import com.ralderex.cutandpast.viewmodels.ImageViewModel;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The cut editor. Shows the bitmap that crop left in ImageViewModel and opens the draw, shape and
 * eraser modes over it; OK, cancel, undo, redo and the crop preview are MainFragmentEx's. Save
 * writes the cut as a PNG under AppConstant.MYLIBCUT_PATH.
 */
public class MainFragment extends MainFragmentEx {
    /**
     * Cleared in onDestroy only while it still points to this instance, so the destroy of an older
     * instance cannot wipe a newer one's reference.
     */
    private static MainFragment mainFragment;
    /**
     * SVG path strings passed to cropImageView.setCropShapePath for the triangle and hexagon cuts.
     */
    private static final String TRIANGLE = "M12 2L23 22H1Z";
    private static final String HEXAGON = "M6.5 2.47369H17.5L23 12L17.5 21.5263H6.5L1 12L6.5 2.47369Z";

    /**
     * The eraser's size progress, as shown beside its seek bar.
     */
    public int sizeBrush = 50;
    /**
     * When the editor opened, in milliseconds.
     */
    public long timeStart;

    private ShapeAdapter shapeAdapter;
    // eraser: brush width and finger offset in screen pixels, the stroke in bitmap pixels
    private int brushSize = 70;
    private int offset = 250;
    private Canvas canvasMaster;
    private Path drawingPath = new Path();
    /**
     * Worked example: brushSize 70 at zoom 2 gives 35 bitmap pixels, which draw as 70 screen
     * pixels at that zoom.
     */
    private int updatedBrushSize;
    /**
     * Set when any move of the stroke lands inside the bitmap; only such a stroke becomes the new
     * rollback point when it ends.
     */
    private boolean isTouchOnBitmap;
    private boolean isMultipleTouchErasing;
    /**
     * Moves of the current stroke, capped at initialDrawingCountLimit; nonzero means the stroke
     * has already erased, so a second finger must roll it back.
     */
    private int initialDrawingCount;
    private static final int initialDrawingCountLimit = 20;
    // 1 while erasing, 2 while the image takes a gesture, 0 when idle
    private int MODE = 0;

    public static MainFragment getMainFragment() {
        return mainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        btn_undo_new = view.findViewById(R.id.btn_undo_new);
        mainFragment = this;
        timeStart = System.currentTimeMillis();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainFragment == this) {
            mainFragment = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a view made again (back from the preview) keeps the image and history it had
        if (mOriginBitmap == null) {
            // Read from the activity-scoped ImageViewModel, so it is the same instance the crop
            // screen stored there.
            mOriginBitmap = ViewModelProviders.of(requireActivity()).get(ImageViewModel.class).getBitmapSave().getValue();
        }
        imVitual.setImageBitmap(mOriginBitmap);
        img_bg.setImageResource(R.drawable.background);
        // Each icon shows as active only when its stack holds a bitmap.
        btn_undo_new.setColorFilter(getResources().getColor(mUndoBitmaps.empty() ? R.color.bg_choosebg_nochooose : R.color.main_color_feature_choose));
        btn_redo_new.setColorFilter(getResources().getColor(mRedoBitmaps.empty() ? R.color.bg_choosebg_nochooose : R.color.main_color_feature_choose));
        ivSearch.setColorFilter(getResources().getColor(R.color.unchoose_new));
        // Zoom starts off; clickZoom toggles it together with the search icon's tint.
        view_zoom.isCanZoom = false;

        viewdialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_review, null);
        dialog = new AlertDialog.Builder(requireActivity()).setView(viewdialog).create();
        // The transparent window background lets the review layout's own shape show instead of the
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        eventHasBitmap();

        // A tapped list row sets the crop shape from that row's nick name and path data.
        shapeAdapter = new ShapeAdapter(getContext(), (position, shape) -> setShape(shape.getNickName(), shape.getPathData()));
        recycle_shape.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycle_shape.setAdapter(shapeAdapter);
        initEvent();
        initEraser();
        initAutoCut();
    }

    private void initEvent() {
        tvBack.setOnClickListener(v -> pop());
        tvSave.setOnClickListener(v -> saveImage());
        txt_ok.setOnClickListener(v -> clickOk());
        txt_cancel.setOnClickListener(v -> clickCancel());
        btn_undo_new.setOnClickListener(v -> clickUndoMain());
        btn_redo_new.setOnClickListener(v -> clickRedoMain());
        ivSearch.setOnClickListener(v -> clickZoom());
        getView().findViewById(R.id.ivVisibilty).setOnClickListener(v -> clickPreview());
        View.OnClickListener drawCut = v -> openDrawCut();
        ivDrawcut.setOnClickListener(drawCut);
        tvDrawCut.setOnClickListener(drawCut);
        View.OnClickListener shapeCut = v -> openShapeCut();
        ivShapeCut.setOnClickListener(shapeCut);
        tvShapeCut.setOnClickListener(shapeCut);
        View.OnClickListener eraser = v -> openEraser();
        ivEaser.setOnClickListener(eraser);
        tvEaser.setOnClickListener(eraser);
        // the shape buttons stand for the first four rows of the shape list
        llCircle.setOnClickListener(v -> clickShapeButton(0, "Circle", null));
        // These nick names are the ones setShape tests for; "Retange", like any name it does not
        // match, falls through to the rectangle.
        llRectangle.setOnClickListener(v -> clickShapeButton(1, "Retange", null));
        llTriangle.setOnClickListener(v -> clickShapeButton(2, "triangle", null));
        // Hexagon is the only button that passes path data, so setShape uses that data before
        // looking at the name.
        llHexagon.setOnClickListener(v -> clickShapeButton(3, "hexagon", HEXAGON));
    }

    /**
     * Hides the shape buttons too, which only the shape mode shows.
     */
    @Override
    void changeBottomToMain() {
        super.changeBottomToMain();
        goneView(toolBarCutToShape);
    }

    private void openDrawCut() {
        // With no image loaded, no mode opens.
        if (mOriginBitmap == null) return;
        currentViewShow = VIEW_SHOW.DRAW_CUT;
        changeBottomToEdit();
        txt_title.setText(R.string.draw_cut);
        goneView(view_edit_cut, imVitual);
        cropImageView.setImageBitmap(mOriginBitmap);
        cropImageView.setDrawPathMode(true);
        showView(dimView, cropImageView);
    }

    private void openShapeCut() {
        if (mOriginBitmap == null) return;
        currentViewShow = VIEW_SHOW.SHAPE_CUT;
        changeBottomToEdit();
        txt_title.setText(R.string.shape_cut);
        goneView(view_edit_cut, imVitual);
        cropImageView.setImageBitmap(mOriginBitmap);
        // Shape cut starts from a plain rectangle with no list row selected, so a shape chosen on
        // an earlier visit does not carry over.
        cropImageView.setDrawPathMode(false);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        shapeAdapter.setSelect(-1);
        showView(recycle_shape, toolBarCutToShape, cropImageView);
    }

    private void clickShapeButton(int position, String nickName, String pathData) {
        // The list row is highlighted too, so the buttons and the list show the same choice.
        shapeAdapter.setSelect(position);
        setShape(nickName, pathData);
    }

    /**
     * The first rows of the shape list carry no path data: Circle is the oval, triangle a drawn
     * triangle, and "Retange" the frame itself.
     */
    private void setShape(String nickName, String pathData) {
        if (pathData != null) {
            // Path data takes precedence over the name, so any row that carries data is drawn from
            // it, whatever its nick name.
            cropImageView.setCropShapePath(pathData);
        } else if ("Circle".equals(nickName)) {
            cropImageView.setCropShape(CropImageView.CropShape.OVAL);
        } else if ("triangle".equals(nickName)) {
            cropImageView.setCropShapePath(TRIANGLE);
        } else {
            cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        }
    }

    /**
     * The crop modes preview their cut through the crop listener; the eraser shows its image.
     */
    private void clickPreview() {
        if (currentViewShow == VIEW_SHOW.DRAW_CUT || currentViewShow == VIEW_SHOW.SHAPE_CUT) {
            isPreview = true;
            // The crop runs asynchronously, and its result arrives with isPreview already set.
            cropImageView.getCroppedImageAsync();
        } else if (currentViewShow == VIEW_SHOW.ERASER_CUT && bitmapMaster != null) {
            // The eraser preview shows bitmapMaster as it stands, before clickDoneEraser commits
            // it.
            PreviewDialogFragment preview = new PreviewDialogFragment();
            preview.setBitmapImage(bitmapMaster);
            preview.show(getChildFragmentManager(), "preview");
        }
    }

    private void clickZoom() {
        view_zoom.isCanZoom = !view_zoom.isCanZoom;
        ivSearch.setColorFilter(getResources().getColor(view_zoom.isCanZoom ? R.color.main_color_feature_choose : R.color.unchoose_new));
    }

    /**
     * Writes the image as a PNG. A cut asked for by the paste editor goes back to it; otherwise
     * the preview opens with the file.
     */
    private void saveImage() {
        if (mOriginBitmap == null || !canTouch()) return;
        File folder = new File(AppConstant.MYLIBCUT_PATH);
        // mkdirs also creates MAIN_PATH when it is missing; if the folders cannot be made, opening
        // the stream throws and the failure toast shows.
        folder.mkdirs();
        // A millisecond timestamp in the name makes each save a new file.
        File file = new File(folder, "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the transparency the cut made; the quality argument has no effect on this
            // lossless format.
            mOriginBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // When the paste editor asked for a cut, the path goes back through AppConstant, and the
        // stack pops down to pasteFragment, which stays because of the false argument.
        if (AppConstant.isPaste2) {
            AppConstant.cutUrl = file.getAbsolutePath();
            AppConstant.isCutted = true;
            Navigation.findNavController(getView()).popBackStack(R.id.pasteFragment, false);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pathImage", file.getAbsolutePath());
        Navigation.findNavController(getView()).navigate(R.id.previewFragment, bundle);
    }

    /**
     * Size progress 0..150 is brushSize 20..170; offset progress 0..350 is the offset itself.
     * Touches on detailView erase while the eraser shows and always reach view_zoom.
     */
    private void initEraser() {
        // Worked example: brushSize starts at 70, so the bar starts at progress 50 and the label
        // reads 50.
        sbSize.setMax(150);
        sbSize.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeBrush = progress;
                brushSize = 20 + progress;
                tvNumberSizeBrush.setText("" + progress);
                brushImageView.width = brushSize / 2f;
                brushImageView.invalidate();
            }
        });
        // Set after the listener is attached, so the label and brush preview take the starting
        // size through the same code whenever the value differs from the bar's current one.
        sbSize.setProgress(brushSize - 20);
        sbHardness.setMax(350);
        sbHardness.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The preview moves by the change in offset while the finger stays put; going from
                // 250 to 300 moves it 50 pixels down.
                brushImageView.centery += progress - brushImageView.offset;
                brushImageView.offset = progress;
                offset = progress;
                tvNumberSizeHardness.setText("" + progress);
                brushImageView.invalidate();
            }
        });
        sbHardness.setProgress(offset);
        detailView.setDetailViewInterface(event -> {
            // Auto cut is checked first, and the eraser handles a touch only while its image view
            // is on screen.
            if (currentViewShow == VIEW_SHOW.AUTO_CUT) {
                onAutoCutTouch(event);
            } else if (touchImageView.isShown()) {
                onEventTouchView(event);
            }
            view_zoom.onTouchEventNew(event);
        });
    }

    /**
     * Erases on a copy of the image; clickDoneEraser commits it.
     */
    private void openEraser() {
        if (mOriginBitmap == null) return;
        currentViewShow = VIEW_SHOW.ERASER_CUT;
        changeBottomToEdit();
        txt_title.setText(R.string.easer);
        goneView(view_edit_cut, imVitual);
        showView(rlImageViewContainer, llToolbarEaser);
        // Both copies are mutable ARGB_8888 bitmaps: bitmapMaster takes the erasing, and
        // lastEditedBitmap holds the image as of the last finished stroke.
        bitmapMaster = mOriginBitmap.copy(Bitmap.Config.ARGB_8888, true);
        lastEditedBitmap = bitmapMaster.copy(Bitmap.Config.ARGB_8888, true);
        canvasMaster = new Canvas(bitmapMaster);
        // A fresh path, so no stroke from an earlier visit carries over.
        drawingPath = new Path();
        touchImageView.setImageBitmap(bitmapMaster);
        // With panning off, one finger erases instead of moving the image; two fingers still reach
        // the image's gesture handling further down.
        touchImageView.setPan(false);
        detailView.setGlassBitmap(bitmapMaster);
        // The brush preview starts at the centre of view_zoom.
        updateBrush(view_zoom.getWidth() / 2f, view_zoom.getHeight() / 2f);
    }

    /**
     * The eraser's touch rules, as in the paste editor: one finger erases, and so does a stroke
     * that already made initialDrawingCountLimit moves; a second finger sooner drops the stroke
     * and zooms or moves the image instead.
     */
    private void onEventTouchView(MotionEvent event) {
        PointF point = toBitmapPoint(event.getX(), event.getY());
        // The magnifier gets the raw event plus the bitmap point under the brush.
        detailView.onTouchNew(event, (int) point.x, (int) point.y);
        int eventAction = event.getAction();
        if (event.getPointerCount() == 1 || isMultipleTouchErasing) {
            if (eventAction == MotionEvent.ACTION_DOWN) {
                // Each stroke starts unmarked; lineTopoint marks it once a point falls inside the
                // image.
                isTouchOnBitmap = false;
                // The image also sees the down event, so a two-finger gesture that follows has its
                // starting point.
                touchImageView.onTouchEvent(event);
                MODE = 1;
                initialDrawingCount = 0;
                isMultipleTouchErasing = false;
                drawingPath.moveTo((int) point.x, (int) point.y);
                // fixed for the stroke, in bitmap pixels
                updatedBrushSize = (int) (brushSize / touchImageView.getCurrentZoom());
                updateBrush(event.getX(), event.getY());
            } else if (eventAction == MotionEvent.ACTION_MOVE) {
                // MODE 1 means the stroke began with one finger; after a two-finger gesture MODE
                // is 2, so later moves of that gesture do not erase.
                if (MODE == 1) {
                    brushImageView.zooming = true;
                    updateBrush(event.getX(), event.getY());
                    lineTopoint(point);
                    drawOnTouchMove();
                }
            } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                if (MODE == 1) {
                    // a stroke that never touched the image is dropped
                    if (isTouchOnBitmap) {
                        // The finished stroke becomes the image that a later rollback returns to.
                        lastEditedBitmap = bitmapMaster.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    drawingPath = new Path();
                }
                isMultipleTouchErasing = false;
                initialDrawingCount = 0;
            }
        } else {
            if (initialDrawingCount > 0) {
                // back to the image before this stroke
                canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvasMaster.drawBitmap(lastEditedBitmap, 0, 0, null);
                drawingPath.reset();
                initialDrawingCount = 0;
            }
            // From here the image zooms or pans, and MODE 2 keeps the remaining moves of this
            // gesture from erasing.
            touchImageView.onTouchEvent(event);
            MODE = 2;
        }
        // Any finger lifting ends the brush's zooming look and returns the mode to idle, even in
        // the two-finger branch.
        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
            brushImageView.zooming = false;
            brushImageView.invalidate();
            MODE = 0;
        }
    }

    /**
     * A screen point less the finger offset, in bitmap pixels of the image's zoom and move.
     */
    private PointF toBitmapPoint(float x, float y) {
        float zoom = touchImageView.getCurrentZoom();
        PointF p = touchImageView.getTransForm();
        // Worked example: zoom 2, translation (100, 40), offset 250 and a touch at (500, 600) give
        // the bitmap point (200, 155).
        return new PointF((x - p.x) / zoom, (y - offset - p.y) / zoom);
    }

    /**
     * After initialDrawingCountLimit moves a second finger no longer ends the stroke.
     */
    private void lineTopoint(PointF point) {
        // The count stops at the limit, however long the stroke goes on.
        if (initialDrawingCount < initialDrawingCountLimit) {
            initialDrawingCount++;
            if (initialDrawingCount == initialDrawingCountLimit) {
                isMultipleTouchErasing = true;
            }
        }
        int x = (int) point.x;
        int y = (int) point.y;
        // The line is drawn either way; points outside the image only leave the stroke unmarked,
        // and the canvas clips them.
        if (x > 0 && x < bitmapMaster.getWidth() && y > 0 && y < bitmapMaster.getHeight()) {
            isTouchOnBitmap = true;
        }
        drawingPath.lineTo(x, y);
    }

    /**
     * SRC with a transparent colour writes alpha 0 along the stroke.
     */
    private void drawOnTouchMove() {
        // The whole path is redrawn on each move, not just the newest segment; pixels already
        // cleared are simply cleared again.
        Paint paint = new Paint();
        paint.setStrokeWidth(updatedBrushSize);
        paint.setColor(Color.TRANSPARENT);
        // With anti-aliasing off, each pixel is either fully erased or untouched, with no
        // half-transparent fringe.
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvasMaster.drawPath(drawingPath, paint);
        touchImageView.invalidate();
    }

    private void updateBrush(float x, float y) {
        // The preview takes the eraser's current offset and size, so it matches what a stroke at
        // this point will clear.
        brushImageView.offset = offset;
        brushImageView.centerx = x;
        brushImageView.centery = y;
        brushImageView.width = brushSize / 2f;
        brushImageView.invalidate();
    }

    /**
     * Auto cut: the brush radius and the finger offset, in screen pixels. Size progress 0..100 is
     * a radius of 10..110; offset progress 0..350 is the offset itself.
     */
    private int autoCutSize = 30;
    /**
     * The offset starts at 150, so its bar starts at progress 150.
     */
    private int autoCutOffset = 150;
    private Canvas canvasAutoCut;
    private Path autoCutPath = new Path();

    private void initAutoCut() {
        View.OnClickListener autoCut = v -> openAutoCut();
        ivAutoCut.setOnClickListener(autoCut);
        tvAutocut.setOnClickListener(autoCut);
        tvDrawToCut.setOnClickListener(v -> showDrawAutoCut(true));
        tvUndraw.setOnClickListener(v -> showDrawAutoCut(false));
        sbAutoCutSize.setMax(100);
        sbAutoCutSize.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Worked example: the starting autoCutSize of 30 puts the bar at progress 20.
                autoCutSize = 10 + progress;
                tvAutoCutSize.setText("" + progress);
                brushImageView.width = autoCutSize;
                brushImageView.invalidate();
            }
        });
        sbAutoCutSize.setProgress(autoCutSize - 10);
        sbAutoCutOffset.setMax(350);
        sbAutoCutOffset.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushImageView.centery += progress - brushImageView.offset;
                brushImageView.offset = progress;
                autoCutOffset = progress;
                tvAutoCutOffset.setText("" + progress);
                brushImageView.invalidate();
            }
        });
        sbAutoCutOffset.setProgress(autoCutOffset);
    }

    /**
     * Segments the image behind the loading dialog. The overlay it gives (the subject kept, the
     * rest transparent, at the image's size) becomes bitmapMaster, the mask that clickDoneAutoCut
     * applies.
     */
    private void openAutoCut() {
        if (mOriginBitmap == null) return;
        showDialogLoading();
        // The loading dialog is hidden before the isSafe check, so it closes even when the rest of
        // the callback is skipped.
        new AutoCutUtil().segmentImage(requireContext(), mOriginBitmap, bitmap -> {
            hideDialogLoading();
            if (!isSafe()) return;
            currentViewShow = VIEW_SHOW.AUTO_CUT;
            changeBottomToEdit();
            txt_title.setText(R.string.auto_cut);
            goneView(view_edit_cut_main, imVitual);
            bitmapMaster = bitmap;
            // Strokes go through this canvas straight into the mask that touchImageView shows.
            canvasAutoCut = new Canvas(bitmapMaster);
            // the whole image dimmed under the mask, so what the cut keeps stands out
            ivOriginalAutoCut.setImageBitmap(mOriginBitmap);
            ivOriginalAutoCut.setAlpha(0.4f);
            showView(rlImageViewContainer, ivOriginalAutoCut, llAutoContainer);
            touchImageView.setImageBitmap(bitmapMaster);
            touchImageView.setPan(false);
            detailView.setGlassBitmap(bitmapMaster);
            detailView.setGlassBitmapAutoCut(mOriginBitmap);
            // The brush preview starts at the centre of the image container.
            updateAutoCutBrush(rlImageViewContainer.getWidth() / 2f, rlImageViewContainer.getHeight() / 2f);
        });
    }

    /**
     * One finger strokes the mask at the brush, autoCutOffset above the finger: draw puts the
     * image's own pixels back, undraw clears them.
     */
    private void onAutoCutTouch(MotionEvent event) {
        float zoom = touchImageView.getCurrentZoom();
        PointF p = touchImageView.getTransForm();
        float x = (event.getX() - p.x) / zoom;
        // The same mapping as toBitmapPoint, but with the auto-cut offset.
        float y = (event.getY() - autoCutOffset - p.y) / zoom;
        detailView.onTouchNew(event, (int) x, (int) y);
        // The preview follows every event, including multi-touch ones that draw nothing.
        updateAutoCutBrush(event.getX(), event.getY());
        if (event.getPointerCount() > 1) return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            autoCutPath = new Path();
            autoCutPath.moveTo(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            autoCutPath.lineTo(x, y);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is two radii wide in bitmap pixels; a radius of 30 at zoom 1.5 gives 40.
            paint.setStrokeWidth(2 * autoCutSize / zoom);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // The shader samples mOriginBitmap at the same coordinates the path covers, since the
            // mask has the image's size, so draw mode restores exactly the pixels under the
            // stroke.
            if (topDraw.getVisibility() == View.VISIBLE) {
                paint.setShader(new BitmapShader(mOriginBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(Color.TRANSPARENT);
            }
            canvasAutoCut.drawPath(autoCutPath, paint);
            touchImageView.invalidate();
        }
    }

    private void updateAutoCutBrush(float x, float y) {
        brushImageView.offset = autoCutOffset;
        brushImageView.centerx = x;
        brushImageView.centery = y;
        brushImageView.width = autoCutSize;
        brushImageView.invalidate();
    }

    /**
     * Lets each seek bar listener override only onProgressChanged.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
