/*
 * Runs an editing screen that lays cut-out images as stickers over a background on a CanvasLayout,
 * then saves the composed editor view as a PNG and moves on to the share screen. The background
 * comes from a bundled asset, local storage or online categories. It is previewed on pick and
 * either confirmed or restored from oldPath. A sticker can be erased in a separate mode: touches
 * from detailView pass through onEventTouchView, are mapped from screen to bitmap coordinates, and
 * are painted as transparent strokes on bitmapMaster through canvasMaster. Strokes live on the
 * mDrawnPaths and mRedoPaths stacks, and undo and redo rebuild the master from lastEditedBitmap.
 * On OK, the erased master replaces the sticker's bitmap, and the sticker's brightness, contrast
 * and saturation are applied again by a background filter job.
 */
package com.ralderex.cutandpast.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adconfigonline.untils.AdDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.Retrofit.ImageAPI;
import com.ralderex.cutandpast.adapters.AdapterCategoryImage;
import com.ralderex.cutandpast.adapters.AdapterCutted;
import com.ralderex.cutandpast.adapters.AdapterItemImage;
import com.ralderex.cutandpast.adapters.ViewPagerImageAdapter;
import com.ralderex.cutandpast.custom.DetailView;
import com.ralderex.cutandpast.custom.glass.GlassImageView;
import com.ralderex.cutandpast.fragments.dialog.MylibraryDialogFragment;
import com.ralderex.cutandpast.fragments.dialog.MyworkCuttetDialogFragment;
import com.ralderex.cutandpast.fragments.easer.BrushImageView;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.models.Category;
import com.ralderex.cutandpast.models.Image;
import com.ralderex.cutandpast.models.ImageFolder;
import com.ralderex.cutandpast.models.PathStyle;
import com.ralderex.cutandpast.models.PictureFacer;
import com.ralderex.cutandpast.utils.Common;
import com.ralderex.cutandpast.utils.FileUtils;
import com.ralderex.cutandpast.utils.LoadImageUtils;
import com.ralderex.cutandpast.utils.PhotorThread;
import com.ralderex.cutandpast.utils.PhotorTool;
import com.ralderex.cutandpast.utils.ViewToBitmap;
import com.ralderex.cutandpast.utils.ZoomView;
import com.ralderex.cutandpast.viewmodels.CateViewModel;
import com.ralderex.dialogutils.DialogUtils;
import com.ralderex.stickerview.CanvasLayout;
import com.ralderex.stickerview.EditStickerListener;
import com.ralderex.stickerview.ImageStickerLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.volio.ads.AdCallback;
import com.volio.ads.AdsController;
import com.yanzhenjie.permission.AndPermission;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;
import com.zxy.tiny.Tiny;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the seek bar listener, but eraserSticker calls event() and then setView(), and each
 * later setOnSeekBarChangeListener replaces the earlier one. From then on the size and
 * touch-distance bars are handled by the two inner listener classes.
 */
public class PasteFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.layout_tool)
    LinearLayout layout_tool;
    @BindView(R.id.imVitual)
    ImageView imVitual;
    @BindView(com.ralderex.photo.cut.paste.background.editor.R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.canvas_layout)
    CanvasLayout canvasLayout;
    @BindView(com.ralderex.photo.cut.paste.background.editor.R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tvNumberSizeBrush)
    TextView tvNumberSizeBrush;
    @BindView(R.id.btn_undo_new)
    ImageView btn_undo_new;
    @BindView(R.id.btn_redo_new)
    ImageView btn_redo_new;
    @BindView(R.id.tvNumberSizeHardness)
    TextView tvNumberSizeHardness;
    @BindView(R.id.brushContainingView)
    BrushImageView brushImageView;
    @BindView(R.id.seekBarSize)
    SeekBar sbSize;
    @BindView(R.id.seekBarHardness)
    SeekBar sbHardness;
    @BindView(R.id.drawingImageView)
    TouchImageView touchImageView;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.tvCutnew)
    TextView tvCutnew;
    @BindView(R.id.ivCutnew)
    ImageView ivCutnew;
    @BindView(R.id.ivChangeBG)
    ImageView ivChangeBG;
    @BindView(R.id.tvChangeBG)
    TextView tvChangeBG;
    @BindView(R.id.tvcuttedImage)
    TextView tvcuttedImage;
    @BindView(R.id.ivcuttedImage)
    ImageView ivcuttedImage;
    @BindView(R.id.view_zoom)
    ZoomView view_zoom;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.view_can_touch)
    View view_can_touch;
    @BindView(R.id.layout_editor)
    View layoutEditor;

    @BindView(R.id.toolbar_easer)
    LinearLayout layout_eraser;
    @BindView(R.id.rlnavigate)
    RelativeLayout rlnavigate;
    @BindView(R.id.layoutchangebackground)
    RelativeLayout layoutchangebackground;
    @BindView(R.id.layoutcutted)
    RelativeLayout layoutcutted;
    @BindView(R.id.layoutrecyclerview)
    LinearLayout layoutrecyclerview;
    @BindView(R.id.recyclerviewCutted)
    RecyclerView recyclerViewCutted;

    @BindView(R.id.tvBackImage)
    TextView tvBackImage;
    @BindView(R.id.tvOkImage)
    TextView tvOkImage;
    @BindView(R.id.im_chevron_down)
    ImageView im_chevron_down;
    @BindView(R.id.recyclerviewCategory)
    RecyclerView recyclerviewCategory;
    @BindView(R.id.tvOnline)
    TextView tvOnline;
    @BindView(R.id.tvStorage)
    TextView tvStorage;
    @BindView(R.id.vp_image_paste)
    ViewPager2 viewPager2;
    @BindView(R.id.recyclerviewImage)
    RecyclerView recyclerviewImage;
    @BindView(R.id.layoutPaste)
    ConstraintLayout constraintLayout;
    @BindView(R.id.layout_choose_category)
    LinearLayout layout_choose_category;
    @BindView(R.id.layout_tool_edit)
    LinearLayout layout_tool_edit;
    @BindView(R.id.seekBarBrightness)
    SeekBar seekBarBrightness;
    @BindView(R.id.seekBarContrast)
    SeekBar seekBarContrast;
    @BindView(R.id.seekBarSaturation)
    SeekBar seekBarSaturation;
    @BindView(R.id.tvNumberSaturation)
    TextView tvNumberSaturation;
    @BindView(R.id.tvNumberContrast)
    TextView tvNumberContrast;
    @BindView(R.id.tvNumberBrightness)
    TextView tvNumberBrightness;
    @BindView(R.id.tvSaveToolEdit)
    TextView tvSaveToolEdit;
    @BindView(R.id.tvBackToolEdit)
    TextView tvBackToolEdit;
    @BindView(R.id.tvPaste)
    TextView tvPaste;
    @BindView(R.id.layout_choose_image)
    ConstraintLayout layout_choose_image;
    @BindView(R.id.tvBackPaste)
    TextView tvBackPaste;

    @BindView(R.id.tvOk)
    TextView tvOkCutted;
    @BindView(R.id.tvSavePaste)
    TextView tvSavePaste;
    @BindView(R.id.dismiss_layout)
    RelativeLayout dismiss_layout;
    /**
     * Retrofit service set in onViewCreated and read only by loadImageAPI.
     */
    ImageAPI imageAPI;
    @BindView(R.id.rl_image_view_container)
    RelativeLayout rlImageViewContainer;
    @BindView(R.id.tvBackCut)
    TextView tvBackCut;
    @BindView(com.ralderex.photo.cut.paste.background.editor.R.id.ad_banner)
    LinearLayout adBanner;
    @BindView(R.id.glassImage)
    GlassImageView glassImage;
    @BindView(R.id.detailView)
    DetailView detailView;


    private static final int GALLERY_REQUEST_CODE = 1;

    /**
     * Brush diameter in screen pixels. The size bar sets it to 20 plus its progress, so it ranges
     * from 20 to 170, and the starting value of 70 puts the bar at 50. Strokes use it divided by
     * the current zoom.
     */
    private float brushSize = 70;
    boolean isChooserLowered;
    boolean checksave;

    Dialog dialog;
    View viewdialog;
    /**
     * Touch state: 1 while a single-finger erase stroke is in progress, 2 while two fingers pan or
     * zoom the image, and 0 after any up event.
     */
    private int MODE;
    private String mPathBg, mPathImage;
    private Bitmap bitmapMaster;
    private String uri;
    private Canvas canvasMaster;
    /**
     * Display size in pixels, filled in by eraserSticker. setView turns it into the container
     * height and the image bounds that resizeBitmapByCanvas fits into.
     */
    private Point mainViewSize;
    private Bitmap originalBitmap;
    /**
     * Set once any point of the current stroke lands strictly inside the bitmap. A stroke drawn
     * wholly outside it is never added to the history.
     */
    private boolean isTouchOnBitmap;
    private float currentx;
    private float currenty;
    private Path drawingPath;
    /**
     * Once a stroke has received this many move events, isMultipleTouchErasing turns on, and a
     * second finger no longer cancels the stroke.
     */
    private final int initialDrawingCountLimit = 20; // 20 points
    private int imageViewHeight;
    private int imageViewWidth;
    private int imageWidth;
    private int imageHeight;
    /**
     * Vertical distance in screen pixels between the finger and the point being erased, subtracted
     * from every touch y. The touch-distance bar sets it from 0 to 350.
     */
    private int offset = 250;
    /**
     * Copy of bitmapMaster that is given to the sticker when the eraser result is accepted in
     * clickDone.
     */
    private Bitmap highResolutionOutput;
    private int initialDrawingCount;
    private boolean isMultipleTouchErasing;
    private final int undoLimit = 10;
    private int updatedBrushSize;
    MylibraryDialogFragment mylibraryDialogFragment;
    MyworkCuttetDialogFragment dialogCutted;
    private Bitmap mBmImage;
    private List<String> mPathImages;
    private MediaScannerConnection msConn;
    AdapterCategoryImage adapterCategoryImage;
    AdapterItemImage adapterItemImage;
    private static final String DEFAULT_BACKGROUND = "file:///android_asset/default.jpg";
    private ViewPagerImageAdapter viewPagerImageAdapter;
    private int fragmentCount;
    private boolean isImageResized;
    private Bitmap resizedBitmap;
    private Bitmap lastEditedBitmap;
    NavController navController;
    BlurMaskFilter filter = new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID);
    private boolean isNewView = true;
    /**
     * Committed erase strokes with their widths, oldest first. Undo moves the top entry to
     * mRedoPaths, redo moves it back, and a new stroke empties mRedoPaths.
     */
    Stack<PathStyle> mDrawnPaths = new Stack<>();
    Stack<PathStyle> mRedoPaths = new Stack<>();

    CateViewModel cateViewModel;
    ArrayList<ImageFolder> folds;


    /**
     * True for five seconds after a save that went down the ad path. A second save inside that
     * window navigates at once without requesting another ad.
     */
    private Boolean check5s = false;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    AdapterCutted adapter;
    String path;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 50, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    private final AtomicBoolean checkFilter = new AtomicBoolean(true);
    /**
     * Background path last confirmed with OK. Cancelling the chooser restores it; an empty value
     * means there is nothing to restore.
     */
    private String oldPath = "";
    /**
     * newImageSticker is the preview added from the cut list and not yet confirmed.
     * oldImageSticker is the sticker whose setOldFilter was last called by editSticker.
     * currentSticker is the target of the eraser and the filters.
     */
    private ImageStickerLayout newImageSticker = null, oldImageSticker = null, currentSticker;
    /**
     * One set of Tiny options shared by every decode in this screen.
     */
    private final Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("Pasteedit2_Show");

        // Back handling, in order: close the background chooser if it is showing; otherwise pop a
        // child fragment if the back stack is deeper than the fragmentCount snapshot from
        // initController; otherwise act like the back button.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (layout_choose_image.isShown()) {
                    closeChooseImage();
                } else {
                    if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > fragmentCount) {
                        try {
                            getFragmentManager().popBackStack();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        clickBack();
                    }
                }
            }
        };
        // Registered against this fragment's lifecycle, so the dispatcher drops the callback when
        // the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Lists kept in step by index: paths.get(i) was drawn with brushSizes.get(i). Undo and redo
     * clear them; UpdateCanvas repaints from mDrawnPaths instead.
     */
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Path> redoPaths = new ArrayList<>();
    private final Vector<Integer> brushSizes = new Vector<>();
    private final Vector<Integer> redoBrushSizes = new Vector<>();


    private void event() {

        sbSize.setOnSeekBarChangeListener(this);
        sbHardness.setOnSeekBarChangeListener(this);

    }

    /**
     * Starts an erase session from originalBitmap. It needs setView to have set imageViewWidth and
     * imageViewHeight first. Example: a 1080×1920 photo in a 1080×1500 area is portrait, so it
     * fits by height to 843×1500, and the master becomes 845×1502 with the photo at (1,1).
     */
    public void setBitMap() {
        isImageResized = false;
        if (bitmapMaster != null) {
            bitmapMaster.recycle();
            bitmapMaster = null;
        }
        canvasMaster = null;

        resizedBitmap = resizeBitmapByCanvas();

        // lastEditedBitmap is the mutable base that undo and redo repaint from; bitmapMaster is
        // the one being erased.
        lastEditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);


        // The master is 2 pixels larger in each dimension, and the image is drawn at (1,1),
        // leaving a one-pixel transparent frame. Every repaint uses the same (1,1) offset so
        // strokes stay aligned.
        bitmapMaster = Bitmap.createBitmap(lastEditedBitmap.getWidth() + 2, lastEditedBitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
        canvasMaster = new Canvas(bitmapMaster);
        canvasMaster.drawColor(Color.TRANSPARENT);
        canvasMaster.drawBitmap(lastEditedBitmap, 1, 1, null);
        touchImageView.setImageBitmap(bitmapMaster);
        detailView.setGlassBitmap(bitmapMaster);
        resetPathArrays();
        touchImageView.setPan(false);
        brushImageView.invalidate();


    }

    /**
     * Rebuilds bitmapMaster from lastEditedBitmap and points the views at it. Undo and redo call
     * it and then replay the strokes still in mDrawnPaths.
     */
    private void resetBitmap() {


        bitmapMaster = Bitmap.createBitmap(lastEditedBitmap.getWidth() + 2, lastEditedBitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
        canvasMaster = new Canvas(bitmapMaster);
        canvasMaster.drawColor(Color.TRANSPARENT);
        canvasMaster.drawBitmap(lastEditedBitmap, 1, 1, null);
        touchImageView.setImageBitmap(bitmapMaster);
        detailView.setGlassBitmap(bitmapMaster);
        resetPathArrays();
        touchImageView.setPan(false);
        brushImageView.invalidate();

    }

    /**
     * A landscape bitmap is fitted to the view width; a square or portrait one is fitted to the
     * view height. Example: 4000×3000 with a 1080-pixel width gives 1080×810. A 500×800 image
     * against a 1500-pixel height would need upscaling, so it is returned unchanged and
     * isImageResized stays false.
     */
    public Bitmap resizeBitmapByCanvas() {
        Bitmap bitmap = originalBitmap;
        float calculatedHeight;
        float calculatedWidth;

        float oldWidth = bitmap.getWidth();
        float oldHeight = bitmap.getHeight();

        if (oldWidth > oldHeight) {
            calculatedWidth = (float) imageViewWidth;
            calculatedHeight = calculatedWidth * oldHeight / oldWidth;
        } else {
            calculatedHeight = (float) imageViewHeight;
            calculatedWidth = calculatedHeight * oldWidth / oldHeight;
        }
        if ((calculatedWidth > oldWidth) || (calculatedHeight > oldHeight)) {
            return originalBitmap;
        }

        Bitmap resizedBitmap = Bitmap.createBitmap((int) calculatedWidth, (int) calculatedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);

        // The scale comes from the width. In both branches the scaled height then equals
        // calculatedHeight apart from float rounding, so the vertical translation is close to
        // zero.
        float scaleRatio = calculatedWidth / oldWidth;
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, (calculatedHeight - (oldHeight * scaleRatio)) / 2);
        // preScale makes the matrix scale first and translate second when it maps source pixels.
        matrix.preScale(scaleRatio, scaleRatio);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(originalBitmap, matrix, paint);
        isImageResized = true;

        return resizedBitmap;
    }


    /**
     * Maps a screen touch to master-bitmap coordinates: subtract the touch offset from y, subtract
     * the view translation, then divide by the zoom. Example: touch (540, 900) with offset 250,
     * translation (0, 100) and zoom 2 gives (270, 275). The stroke width is fixed here, once per
     * stroke: 70 / 2 = 35.
     */
    private void moveTopoint(float x, float y) {
        float zoom = getImageViewZoom();
        float pointY = y - offset;

        PointF p = getImageViewTranslation();

        x = x - p.x;
        pointY = pointY - p.y;

        x /= zoom;
        pointY /= zoom;

        drawingPath.moveTo((int) x, (int) pointY);
        updatedBrushSize = (int) (brushSize / zoom);

    }


    /**
     * Uses the same mapping as moveTopoint and also counts move events toward the multi-touch
     * grace limit. The bounds check is exclusive, so a point at x = 0 or y = 0 does not count as
     * on the bitmap.
     */
    private void lineTopoint(Bitmap bitmap, float x, float y) {
        if (initialDrawingCount < initialDrawingCountLimit) {
            initialDrawingCount++;
            if (initialDrawingCount == initialDrawingCountLimit) {
                isMultipleTouchErasing = true;
            }
        }
        float zoom = getImageViewZoom();
        float pointY = y - offset;
        PointF p = getImageViewTranslation();
        x = x - p.x;
        pointY = pointY - p.y;

        x /= zoom;
        pointY /= zoom;

        int bitmapX = (int) x;
        int bitmapY = (int) pointY;

        if (!isTouchOnBitmap) {
            if (bitmapX > 0 && bitmapX < bitmap.getWidth()) {
                if (bitmapY > 0 && bitmapY < bitmap.getHeight())
                    isTouchOnBitmap = true;
            }
        }
        drawingPath.lineTo(bitmapX, bitmapY);

    }

    /**
     * Commits the finished stroke. A fresh Path is made so later moves do not change the one
     * stored in history. Clearing mRedoPaths drops any strokes that were undone, and the button
     * tints follow.
     */
    private void addDrawingPathToArrayList() {
        Log.d("testEv", "addDrawingPathToArrayList: ");

        //Add new drawn path and next path to array list
        brushSizes.add(updatedBrushSize);
        paths.add(drawingPath);

        mDrawnPaths.push(new PathStyle(drawingPath, updatedBrushSize));
        drawingPath = new Path();

        mRedoPaths.clear();
        setModeForImage(btn_undo_new, true);
        setModeForImage(btn_redo_new, false);
    }

    /**
     * Repaints the whole stroke so far on every move, not just the newest segment. Transparent
     * color in SRC mode writes transparent pixels, which erases; repeating the same path changes
     * nothing further. Anti-aliasing is off, so the edges are hard.
     */
    private void drawOnTouchMove() {

        Paint newPaint = new Paint();
        newPaint.setStrokeWidth(updatedBrushSize);
        newPaint.setColor(Color.TRANSPARENT);
        newPaint.setAntiAlias(false);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        newPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvasMaster.drawPath(drawingPath, newPaint);

        touchImageView.invalidate();
    }

    /**
     * Same paint as drawOnTouchMove, but with the width stored with the stroke, so replayed
     * strokes match how they were drawn.
     */
    private void drawPathStyle(PathStyle pathStyle) {
        Paint newPaint = new Paint();
        newPaint.setStrokeWidth(pathStyle.getPaintSize());
        newPaint.setColor(Color.TRANSPARENT);
        newPaint.setAntiAlias(false);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        newPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvasMaster.drawPath(pathStyle.getPath(), newPaint);

        touchImageView.invalidate();
    }

    /**
     * Burns only the stroke at index 0 into lastEditedBitmap, using the shadowed paint. paths and
     * brushSizes must each hold at least one entry, or get(0) throws.
     */
    public void UpdateLastEiditedBitmapForUndoLimit() {
        Canvas tempCanvasUpdate = new Canvas(lastEditedBitmap);
        for (int i = 0; i < (1); i++) {
            int paintSize = brushSizes.get(i);
            Paint newPaint = new Paint();
            newPaint.setColor(Color.TRANSPARENT);
            newPaint.setStyle(Paint.Style.STROKE);
            newPaint.setAntiAlias(true);
            newPaint.setStrokeJoin(Paint.Join.ROUND);
            newPaint.setStrokeCap(Paint.Cap.ROUND);

            newPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            newPaint.setStrokeWidth(paintSize);
            newPaint.setAntiAlias(false);
            newPaint.setShadowLayer((float) paintSize * 1 / 4, 0, 0, Color.GRAY);
            tempCanvasUpdate.drawPath(paths.get(i), newPaint);
        }
    }

    /**
     * Clears the master and repaints lastEditedBitmap at (1,1) plus every stroke in mDrawnPaths,
     * the history that undo and redo keep. Nothing happens until canvasMaster exists.
     */
    public void UpdateCanvas() {
        if (canvasMaster != null) {
            canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvasMaster.drawBitmap(lastEditedBitmap, 1, 1, null);

            for (int i = 0; i < mDrawnPaths.size(); i++) {
                int paintSize = mDrawnPaths.get(i).getPaintSize();
                Paint newPaint = new Paint();
                newPaint.setColor(Color.TRANSPARENT);
                newPaint.setStyle(Paint.Style.STROKE);
                newPaint.setAntiAlias(true);
                newPaint.setStrokeJoin(Paint.Join.ROUND);
                newPaint.setStrokeCap(Paint.Cap.ROUND);

                newPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                newPaint.setStrokeWidth(paintSize);
                newPaint.setAntiAlias(false);
                // Each replayed stroke also gets a gray shadow layer whose radius is a quarter of
                // its width.
                newPaint.setShadowLayer((float) paintSize * 1 / 4, 0, 0, Color.GRAY);
                canvasMaster.drawPath(mDrawnPaths.get(i).getPath(), newPaint);
            }
            touchImageView.invalidate();
        }
    }

    /**
     * The brush cursor is given half the diameter, so it draws the brush radius in screen pixels.
     */
    public void updateBrushWidth() {
        brushImageView.width = brushSize / 2;
        brushImageView.invalidate();
    }


    /**
     * Moves the cursor by the same amount the offset changed and stores the new offset, so the
     * next change is measured from it. Example: 250 to 300 moves centery by 50.
     */
    public void updateBrushOffset() {
        float change = offset - brushImageView.offset;
        brushImageView.centery += change;
        brushImageView.offset = offset;
        brushImageView.invalidate();
    }


    public void updateBrush(float x, float y) {
        brushImageView.offset = offset;
        brushImageView.centerx = x;
        brushImageView.centery = y;
        brushImageView.width = brushSize / 2;
        brushImageView.invalidate();
    }

    /**
     * The zoom and translation from TouchImageView are used by every screen-to-bitmap mapping in
     * this class.
     */
    public float getImageViewZoom() {
        return touchImageView.getCurrentZoom();
    }

    public PointF getImageViewTranslation() {
        return touchImageView.getTransForm();
    }

    /**
     * Sets the container to the display height and records the display width and height as the
     * fitting bounds. The size bar runs 0–150 and starts at brushSize − 20; the distance bar runs
     * 0–350 and starts at offset. The listeners set here replace the ones event() installed.
     */
    private void setView() {

        ViewGroup.LayoutParams layoutParams = rlImageViewContainer.getLayoutParams();
        layoutParams.height = mainViewSize.y;
        imageViewWidth = mainViewSize.x;
        imageViewHeight = layoutParams.height;

        sbSize.setMax(150);
        sbSize.setProgress((int) (brushSize - 20));
        sbSize.setOnSeekBarChangeListener(new OnWidthSeekbarChangeListner());

        sbHardness.setMax(350);
        sbHardness.setProgress(offset);
        sbHardness.setOnSeekBarChangeListener(new OnOffsetSeekbarChangeListner());

    }

    /**
     * Takes effect only while this fragment is the bars' listener, that is, before setView swaps
     * in the inner listeners.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarSize:
                logEvent("PastedpictureEraser_Sizebrush_" + progress + "_dragged");
                tvNumberSizeBrush.setText("" + progress);
                break;
            case R.id.seekBarHardness:
                logEvent("PastedpictureEraser_Touchdistance_" + progress + "_dragged");
                tvNumberSizeHardness.setText("" + progress);
                break;
        }
    }

    /**
     * Clears the index-paired lists only; mDrawnPaths and mRedoPaths are left alone.
     */
    public void resetPathArrays() {
        paths.clear();
        brushSizes.clear();
        redoPaths.clear();
        redoBrushSizes.clear();
    }

    View rootView;

    /**
     * The inflated view is kept across view recreation, so ButterKnife binds only once. isNewView
     * tells onViewCreated whether it still has to initialise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            isNewView = true;
            rootView = inflater.inflate(R.layout.fragment_paste, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            isNewView = false;
        }


        return rootView;
    }

    /**
     * In eraser mode, back leaves the mode without applying the erase: the sliders are set from
     * the sticker's stored values and setOldFilter is called on it. Otherwise it asks whether to
     * leave the editor.
     */
    @OnClick(R.id.tvBackPaste)
    void clickBack() {
        logEvent("Paste_BtnBack");
        logEvent("Pasteedit2_Homebtn_Clicked");
        if (layout_eraser.isShown()) {
            layout_eraser.setVisibility(View.GONE);
            layout_tool.setVisibility(View.VISIBLE);
            tvPaste.setText(R.string.paste);
            tvSavePaste.setText(R.string.saves);
            dismiss_layout.setVisibility(View.VISIBLE);
            rlImageViewContainer.setVisibility(View.GONE);
            if (currentSticker != null) {
                seekBarBrightness.setProgress(currentSticker.getBrightness());
                seekBarContrast.setProgress(currentSticker.getContrast());
                seekBarSaturation.setProgress(currentSticker.getSaturation());
                currentSticker.setOldFilter();
            }

        } else {
            logEvent("Pasteedit_Backbtn_clicked");
            showBackDialog();
        }
    }

    /**
     * ivVisibilty opens a preview of the current master bitmap.
     */
    @OnClick({R.id.btn_undo_new, R.id.btn_redo_new, R.id.ivSearch, R.id.ivVisibilty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_undo_new:
                clickUndoMain();
                break;
            case R.id.btn_redo_new:
                clickRedoMain();
                break;
            case R.id.ivSearch:
                clickZoom();
                break;
            case R.id.ivVisibilty:
                clickReview();
                break;

        }
    }

    /**
     * Moves the newest stroke to the redo stack, rebuilds the master from the base and replays the
     * rest. Example: with strokes A, B, C, one undo leaves base + A + B on screen and C on the
     * redo stack. Each undo costs one replay of all remaining strokes.
     */
    void clickUndoMain() {

        if (!mDrawnPaths.empty()) {

            PathStyle pathStyle = mDrawnPaths.pop();
            mRedoPaths.push(pathStyle);
            setModeForImage(btn_redo_new, true);
            resetBitmap();
            if (mDrawnPaths.empty()) {
                setModeForImage(btn_undo_new, false);
            }
            for (PathStyle path : mDrawnPaths) {
                drawPathStyle(path);
            }
            touchImageView.invalidate();

        }
    }

    /**
     * Changes only the tint. The buttons stay clickable, and an empty stack makes them do nothing.
     */
    private void setModeForImage(ImageView imageView, boolean isEnable) {
        if (isEnable) {
            imageView.setColorFilter(getResources().getColor(R.color.main_color_feature_choose));
        } else {
            imageView.setColorFilter(getResources().getColor(R.color.bg_choosebg_nochooose));
        }
    }

    /**
     * The redo tint is switched off when the stack holds exactly one entry, since that entry is
     * about to be popped.
     */
    void clickRedoMain() {
        if (!mRedoPaths.empty()) {
            if (mRedoPaths.size() == 1) {
                setModeForImage(btn_redo_new, false);
            }
            PathStyle pathStyle = mRedoPaths.pop();
            mDrawnPaths.push(pathStyle);
            setModeForImage(btn_undo_new, true);
            resetBitmap();
            for (PathStyle path : mDrawnPaths) {
                drawPathStyle(path);
            }
            touchImageView.invalidate();

        }
    }

    /**
     * Toggles ZoomView's zoom flag and shows the new state through the search icon's tint.
     */
    private void clickZoom() {
        logEvent("Cutedit_Zoomicon_clicked");
        view_zoom.isCanZoom = !view_zoom.isCanZoom;
        if (view_zoom.isCanZoom) {
            ivSearch.setColorFilter(getResources().getColor(R.color.main_color_feature_choose));
        } else {
            ivSearch.setColorFilter(getResources().getColor(R.color.unchoose_new));
        }
    }

    /**
     * Uses the dialog and viewdialog built in initView, so it must not run before that.
     */
    private void showDialogPreview(Bitmap bitmap) {
        ((ImageView) viewdialog.findViewById(R.id.ivPreview)).setImageBitmap(bitmap);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void clickReview() {
        logEvent("Cutedit_Previewicon_show");
        // The cast relies on touchImageView holding the bitmap set by setBitMap or resetBitmap.
        showDialogPreview(((BitmapDrawable) touchImageView.getDrawable()).getBitmap());
    }


    /**
     * Returns early when canTouch() is false. In eraser mode it copies the erased master, which
     * still has its one-pixel frame, into the sticker, then reapplies the sticker's stored
     * brightness, contrast and saturation. Otherwise it asks for storage permissions and saves the
     * editor view.
     */
    @OnClick(R.id.tvSavePaste)
    void clickDone() {
        if (!canTouch()) return;
        if (layout_eraser.isShown()) {
            highResolutionOutput = null;
            highResolutionOutput = bitmapMaster.copy(bitmapMaster.getConfig(), true);
            checksave = false;
            if (currentSticker!=null){
                seekBarBrightness.setProgress(currentSticker.getBrightness());
                seekBarContrast.setProgress(currentSticker.getContrast());
                seekBarSaturation.setProgress(currentSticker.getSaturation());
                currentSticker.setBitmap(highResolutionOutput);
                // The filter is rebuilt from the values stored on the sticker. Once the background
                // job finishes, the callback calls setFilter on the sticker.
                setCurrentFilterSticker(layout -> {
                    if (layout!=null){
                        layout.setFilter();

                    }
                });
            }
            layout_eraser.setVisibility(View.GONE);
            layout_tool.setVisibility(View.VISIBLE);
            tvPaste.setText(R.string.paste);
            tvSavePaste.setText(R.string.saves);
            dismiss_layout.setVisibility(View.VISIBLE);
            rlImageViewContainer.setVisibility(View.GONE);
        } else {
            logEvent("Pasteedit2_Savebtn_Clicked");
            logEvent("Pasteedit_Savebtn_clicked");

            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        // Returns early when canTouch2000() is false.
                        if (!canTouch2000()) return;
                        // The focused sticker is unfocused before the editor view is captured, so
                        // the capture does not show it in its focused state.
                        if (canvasLayout.onFocusImageView != null) {
                            canvasLayout.onFocusImageView.unFocus(false);
                        }

                        ViewToBitmap.of(layoutEditor).toPNG().
                                setOnSaveResultListener((isSuccess, nameFile) -> {
                                    if (isSuccess) {
                                        savePhotoSuccessfuly(nameFile);
                                    } else {
                                        AdDialog.getInstance().hideLoading();
                                        Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_LONG).show();
                                    }
                                }).save(getContext());

                    })
                    .start();

        }
    }

    /**
     * When neither AppConstant.isRate nor AppConstant.isShowToday is set, it goes straight to the
     * share screen. Otherwise the first save sets check5s, which a handler clears after 5000 ms,
     * and requests an interstitial when there is a network and isSafe() holds. It navigates when
     * the ad shows or fails to load, and directly when there is no network.
     */
    private void savePhotoSuccessfuly(String path) {

        if (!AppConstant.isRate && !AppConstant.isShowToday) {
            AdDialog.getInstance().hideLoading();
            nextFragment(path);
        } else {
            if (check5s) {
                nextFragment(path);
            } else {
                check5s = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        check5s = false;
                    }
                }, 5000);
                if (PhotorTool.haveNetworkConnection(requireContext()) && isSafe()) {
                    logEvent("EditPaste_Save_Inter_Request");
                    // Closing the ad does nothing, because onAdShow has already navigated.
                    AdsController.Companion.getInstance().show("Interstitial", "Interstitial", getString(R.string.loading) + "," + getString(R.string.this_action_may_contain_ads), null, null, getLifecycle(), 7000, new AdCallback() {

                        @Override
                        public void onAdClose(@Nullable String adNetworkName) {

                        }

                        @Override
                        public void onAdClick() {
                            logEvent("EditPaste_Save_Inter_Click");
                        }

                        @Override
                        public void onAdFailToLoad(String error) {
                            if (haveNetworkConnection(getContext())) {
                                AdsController.Companion.getInstance().preload("Interstitial");
                            }
                            nextFragment(path);
                        }

                        @Override
                        public void onAdOff() {

                        }

                        @Override
                        public void onAdShow(@Nullable String adNetworkName, @Nullable String adUnit) {
                            logEvent("EditPaste_Save_Inter_Show");
                            AdsController.Companion.getInstance().preload("Interstitial");
                            nextFragment(path);
                        }


                    });

                } else {
                    nextFragment(path);
                }
            }
        }
    }

    /**
     * The tab tints change before the canTouch check, so they update even when the tap is then
     * ignored. Opening the cut list clears its selection and turns off sticker focusing through
     * the static CanvasLayout.isCanFocus; closeCutList turns it back on.
     */
    @OnClick(R.id.tvPaste)
    void clickPasteCut() {
        logEvent("Pasteedit_Cuttedimage_clicked");
        logEvent("Pasteedit2_Cuttedimage_Clicked");
        ImageViewCompat.setImageTintList(ivCutnew, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));
        ImageViewCompat.setImageTintList(ivChangeBG, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));

        ImageViewCompat.setImageTintList(ivcuttedImage, ColorStateList.valueOf(getContext().getResources().
                getColor(R.color.main_color_feature_choose)));


        tvcuttedImage.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_choose));
        tvChangeBG.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        tvCutnew.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        if (!canTouch()) return;

        layoutrecyclerview.setVisibility(View.VISIBLE);
        layout_tool.setVisibility(View.GONE);
        layoutcutted.setVisibility(View.VISIBLE);
        rlnavigate.setVisibility(View.GONE);

        adapter.setSelect(-1);
        CanvasLayout.isCanFocus = false;
        if (canvasLayout != null) {
            canvasLayout.unFocusImageSticker();
        }


    }

    /**
     * Hides the cut list, brings back the main tools and lets stickers take focus again.
     */
    void closeCutList() {
        CanvasLayout.isCanFocus = true;

        rlnavigate.setVisibility(View.VISIBLE);
        layout_tool.setVisibility(View.VISIBLE);
        layoutrecyclerview.setVisibility(View.GONE);
        layoutcutted.setVisibility(View.GONE);
    }


    /**
     * Opens the background chooser. view_can_touch becomes visible over the editor and swallows
     * every touch, so the canvas cannot be edited while choosing.
     */
    @OnClick(R.id.tvChangeBG)
    void clickPasteUncut() {

        ImageViewCompat.setImageTintList(ivCutnew, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));
        ImageViewCompat.setImageTintList(ivChangeBG, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_choose)));
        ImageViewCompat.setImageTintList(ivcuttedImage, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));
        tvcuttedImage.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        tvChangeBG.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_choose));
        tvCutnew.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        if (!canTouch()) return;
        logEvent("Pasteedit_Changebackground_clicked");
        logEvent("ChangeBGedit2_Show");
        logEvent("Pasteedit2_ChangeBG_Clicked");
        layout_choose_image.setVisibility(View.VISIBLE);
        view_can_touch.setVisibility(View.VISIBLE);
    }


    /**
     * Navigates only while this fragment is the current destination, so a repeated tap after the
     * move has started does nothing. The bundle flag paste = true goes with it.
     */
    @OnClick(R.id.tvCutnew)
    void clickNewCut() {
        logEvent("Pasteedit2_Cutnew_Clicked");
        ImageViewCompat.setImageTintList(ivCutnew, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_choose)));
        ImageViewCompat.setImageTintList(ivChangeBG, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));
        ImageViewCompat.setImageTintList(ivcuttedImage, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));
        tvcuttedImage.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        tvChangeBG.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        tvCutnew.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_choose));
        if (Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment).getCurrentDestination().getId()
                == R.id.pasteFragment) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("paste", true);
            Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment)
                    .navigate(R.id.action_pasteFragment_to_chooseImageCutFagment, bundle);
        }
        logEvent("Pasteedit_Cutnew_clicked");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any subscriptions held in compositeDisposable.
        compositeDisposable.clear();

    }

    // Khởi tạo quảng cáo
    private void showAdsBanner() {
        showAdsBanner("EditBanner", adBanner, adContainer);

    }

    /**
     * When the banner fails to load, the container passed in is hidden; every other callback does
     * nothing.
     */
    private void showAdsBanner(String key, ViewGroup adLayout, View adContainer) {
        AdsController.Companion.getInstance().loadAndShow(key, false, null, adLayout, adContainer, getLifecycle(), 7000, new AdCallback() {
            @Override
            public void onAdOff() {

            }

            @Override
            public void onAdClose(@Nullable String adNetworkName) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdFailToLoad(String error) {

                adContainer.setVisibility(View.GONE);
            }


            @Override
            public void onAdShow(@Nullable String adNetworkName, @Nullable String adUnit) {

            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to the activity, so the categories it holds outlive this
        // fragment's views.
        cateViewModel = ViewModelProviders.of(this.getActivity()).get(CateViewModel.class);
        // A reused root view was already set up on its first creation, so the rest is skipped and
        // listeners, ads and loads are not registered twice.
        if (!isNewView) return;
        try {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "EditPastescreen2", "EditPastescreen2");
        } catch (Exception e) {

        }
        logEvent("Pasteedit_Show");
        // initRecycler must run before getImage, because getImage fills the list that initRecycler
        // hands to the adapter. initViewPager must run before loadCategoryAPI, which reads
        // viewPagerImageAdapter.
        initView();
        showAdsBanner();
        initEvent();
        initController();
        initRecycler(view);
        getImage();
        initViewPager();
        initToolEdit();
        imageAPI = Common.getAPI(getActivity());
        loadCategoryAPI();

        // Cancelling the cut list removes the unconfirmed preview sticker from the canvas.
        tvBackCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("Cuttedimage2_Backbtn_Clicked");
                closeCutList();
                if (newImageSticker != null) {
                    canvasLayout.removeView(newImageSticker);

                }

            }
        });
        // Confirms the preview. closeCutList has just hidden the list, so the edit tools appear
        // when a new sticker was added and the tools are hidden. newImageSticker is then cleared
        // so a later cancel keeps it.
        tvOkCutted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCutList();
                logEvent("Cuttedimage2_Okbtn_Clicked");
                logEvent("Editmoreimage2_Show");
                if (layout_tool_edit.getVisibility() != View.VISIBLE && layoutrecyclerview.getVisibility() != View.VISIBLE) {
                    if (newImageSticker != null) {
                        layout_tool_edit.setVisibility(View.VISIBLE);
                    }

                }
                newImageSticker = null;
                currentSticker = canvasLayout.getFocusImageView();
                // When nothing is focused, currentSticker is null and the exception from focus()
                // is swallowed here; the null check below skips the slider sync.
                try {
                    currentSticker.focus();
                }catch (Exception e){

                }
                if (currentSticker!=null){
                    seekBarBrightness.setProgress(currentSticker.getBrightness());
                    seekBarContrast.setProgress(currentSticker.getContrast());
                    seekBarSaturation.setProgress(currentSticker.getSaturation());
                }

            }
        });

        im_chevron_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The chevron turns 180 degrees on each tap, in step with the isChooserLowered
                    // flag that picks the constraint set.
                    im_chevron_down.setRotation(im_chevron_down.getRotation() + 180);
                    if (!isChooserLowered) {
                        lowerChooseImage();
                        isChooserLowered = true;
                    } else {
                        raiseChooseImage();
                        isChooserLowered = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvBackImage.setOnClickListener(v -> closeChooseImage());
        tvOkImage.setOnClickListener(v -> {
            viewPagerImageAdapter.resetChooseItem();
            // Confirming makes the chosen background the restore point for later cancels.
            oldPath = mPathBg;
            // For online backgrounds the event records the file-name part of the URL, from the
            // last slash onward.
            if (mPathBg.contains("gominmobile.com")) {
                logEvent2("ChangeBGedit2_Online_ok", mPathBg.substring(mPathBg.lastIndexOf("/")));

            }
            layout_choose_image.setVisibility(View.GONE);
            view_can_touch.setVisibility(View.GONE);
        });

        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnline.setTextColor(getContext().getResources().getColor(R.color.colorTextCrop));
                tvStorage.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                tvOnline.setBackground(getContext().getDrawable(R.drawable.custom_background_online));
                tvStorage.setBackground(null);
                // Switches the pager to online mode and reloads the category strip to match.
                viewPagerImageAdapter.setMode(ViewPagerImageAdapter.MODE_ONLINE);
                loadCategoryAPI();
            }
        });
        tvStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("ChangeBGedit2_Storage_Clicked");
                tvOnline.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                tvOnline.setBackground(null);
                tvStorage.setTextColor(getContext().getResources().getColor(R.color.colorTextCrop));
                tvStorage.setBackground(getContext().getDrawable(R.drawable.custom_background_online));
                viewPagerImageAdapter.setMode(ViewPagerImageAdapter.MODE_OFFLINE);
                loadCategoryOffline();
            }
        });
    }

    /**
     * Cancelling reverts to the last confirmed background unless oldPath is empty.
     */
    private void closeChooseImage() {
        viewPagerImageAdapter.resetChooseItem();
        tvChangeBG.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_nochoose));
        ImageViewCompat.setImageTintList(ivChangeBG, ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_color_feature_nochoose)));
        layout_choose_image.setVisibility(View.GONE);
        view_can_touch.setVisibility(View.GONE);
        if (!"".equals(oldPath)) {
            mPathBg = oldPath;
            setBackground(mPathBg);
        }
    }

    /**
     * A single Filter with three sub-filters is shared by all three bars. Each progress change
     * updates its own sub-filter, including changes made with setProgress, but filtering runs only
     * when the user stops dragging, and it uses all three current levels. Saturation is progress /
     * 100 (100 gives 1.0), contrast is 1 + progress / 100 (0 gives 1.0), and brightness is the raw
     * progress.
     */
    private void initToolEdit() {
        Filter filter = new Filter();
        BrightnessSubFilter brightnessSubFilter = new BrightnessSubFilter(0);
        SaturationSubFilter saturationSubfilter = new SaturationSubFilter(1f);
        ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1f);
        filter.addSubFilter(brightnessSubFilter);
        filter.addSubFilter(saturationSubfilter);
        filter.addSubFilter(contrastSubFilter);

        seekBarSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNumberSaturation.setText(String.valueOf(progress));
                logEvent("Editmoreimage2_Saturation_Dragged" + progress + "ok");
                saturationSubfilter.setLevel(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setFilter(filter);
            }
        });
        seekBarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                logEvent("Editmoreimage2_Contrass_Dragged" + progress + "ok");
                tvNumberContrast.setText(String.valueOf(progress));
                contrastSubFilter.setContrast(1 + progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setFilter(filter);
            }
        });

        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNumberBrightness.setText(String.valueOf(progress));
                logEvent("Editmoreimage2_Brightness_Dragged" + progress + "ok");
                brightnessSubFilter.setBrightness(progress);
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setFilter(filter);
            }
        });
    }

    /**
     * Applies the filter to the focused sticker with no completion callback.
     */
    private void setFilter(Filter filter) {
        setFilter(filter, null);
    }

    /**
     * Filters the focused sticker on a background thread. Nothing happens when no sticker is
     * focused, and filterStatus is then never called. The sticker focused now and the result are
     * kept by the job itself, and the result is applied in onCompleted only when it is not null.
     */
    private void setFilter(Filter myfilter, FilterStatus filterStatus) {
        ImageStickerLayout focusedSticker = canvasLayout.getFocusImageView();
        this.currentSticker = focusedSticker;
        if (focusedSticker == null) {
            return;
        }

        PhotorThread.getInstance().runBackground(new PhotorThread.IBackground() {
            private Bitmap bitmap = null;

            @Override
            public void doingBackground() {
                // Runs on PhotorThread's background thread, using the bitmap from the sticker's
                // style.
                bitmap = myfilter.processFilter(focusedSticker.getStickerStyle().getBitmap());
            }

            @Override
            public void onCompleted() {
                if (bitmap != null) {

                    focusedSticker.setBitmapImage(bitmap);

                }
                if (filterStatus != null) {
                    filterStatus.success(focusedSticker);
                }
            }

            @Override
            public void onCancel() {


            }
        });
    }

    /**
     * Tapping a pager item applies the background at once as a preview; OK keeps it and back
     * reverts it. Selecting a page scrolls the category strip to the same index and highlights it.
     */
    private void initViewPager() {
        viewPagerImageAdapter = new ViewPagerImageAdapter(new AdapterItemImage.Listener() {
            @Override
            public void callback(String path, int position) {
                setBackground(path);



            }

            @Override
            public void onClick(int position) {

            }
        });

        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(viewPagerImageAdapter);
        // Offline categories are loaded first, so the pager has content before the online list
        // arrives.
        viewPagerImageAdapter.loadCategoryOffline(getContext());

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                recyclerviewCategory.scrollToPosition(position);
                adapterCategoryImage.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Marks the item on the current page as chosen and loads the image into imgBackground. mPathBg
     * changes here but oldPath does not, so this remains a preview. Returning false from the
     * listener lets Glide put the image into the view itself.
     */
    private void setBackground(String path) {

        int currentItem = viewPager2.getCurrentItem();
        viewPagerImageAdapter.setCurrentItemSelect(currentItem);
        if (path.contains("gominmobile.com")) {
            logEvent("ChangeBGedit2_Online_Clicked_" + viewPagerImageAdapter.getName(currentItem)
                    + "_" + path.substring(path.lastIndexOf("/")));
        }
        mPathBg = path;
        Glide.with(requireContext()).load(mPathBg).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                resizeLayout(resource);
                return false;
            }
        }).into(imgBackground);
    }

    private void loadCategoryOffline() {
        recyclerviewCategory.setHasFixedSize(true);
        // A one-row horizontal grid. A tap jumps the pager only to an index the pager actually
        // holds.
        recyclerviewCategory.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        adapterCategoryImage = new AdapterCategoryImage(getActivity(), viewPagerImageAdapter.getListCateOffline());
        adapterCategoryImage.setListener(new AdapterCategoryImage.Listener() {
            @Override
            public void onClick(String path, int position) {
                if (position >= 0 && position < viewPagerImageAdapter.getItemCount()) {
                    viewPager2.setCurrentItem(position, true);
                }
            }
        });
        recyclerviewCategory.setAdapter(adapterCategoryImage);

    }

    /**
     * Linear scan over folds that returns the first folder with an equal name. When none matches
     * it returns the four-letter string "null", not a null reference.
     */
    public String getPathForderByName(String myName) {

        for (ImageFolder p : folds) {
            if (p.getFolderName().equals(myName)) {
                return p.getPath();
            }
        }
        return "null";
    }

    /**
     * Matches any image whose DATA path contains the given text (SQL LIKE %path%) and returns the
     * results in reverse cursor order. An empty or null cursor throws inside the try, and the
     * result is then an empty list without the reversal. The cursor is closed either way.
     */
    public ArrayList<PictureFacer> getAllImagesByFolder(String path) {
        ArrayList<PictureFacer> images = new ArrayList<>();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};
        Cursor cursor = getContext().getContentResolver().query(allImagesuri, projection,
                MediaStore.Images.Media.DATA + " like ? ", new String[]{"%" + path + "%"},
                null);
        try {
            cursor.moveToFirst();
            do {
                PictureFacer pic = new PictureFacer();
                pic.setPicturName(cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                pic.setPicturePath(cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                pic.setPictureSize(cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                images.add(pic);
            } while (cursor.moveToNext());
            ArrayList<PictureFacer> reSelect = new ArrayList<PictureFacer>();
            for (int i = images.size() - 1; i > -1; i--) {
                reSelect.add(images.get(i));
            }
            images = reSelect;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return images;
    }

    /**
     * Groups every external image by folder. The folder path is the data path cut at the last
     * "<bucket>/". Example: .../DCIM/Camera/a.jpg with bucket Camera gives .../DCIM/Camera/. A new
     * path creates an entry; a repeat raises its count and makes the newer row its first picture.
     */
    private ArrayList<ImageFolder> getPicturePaths() {
        ArrayList<ImageFolder> picFolders = new ArrayList<>();
        ArrayList<String> picPaths = new ArrayList<>();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID};
        Cursor cursor = getContext().getContentResolver().query(allImagesuri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                ImageFolder folds = new ImageFolder();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                String folderpaths = datapath.substring(0, datapath.lastIndexOf(folder + "/")) + folder + "/";
                if (!picPaths.contains(folderpaths)) {
                    picPaths.add(folderpaths);

                    folds.setPath(folderpaths);
                    folds.setFolderName(folder);
                    folds.setFirstPic(datapath);//if the folder has only one picture this line helps to set it as first so as to avoid blank image in itemview
                    folds.addpics();
                    picFolders.add(folds);
                } else {
                    for (int i = 0; i < picFolders.size(); i++) {
                        if (picFolders.get(i).getPath().equals(folderpaths)) {
                            picFolders.get(i).setFirstPic(datapath);
                            picFolders.get(i).addpics();
                        }
                    }
                }

            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        for (int i = 0; i < picFolders.size(); i++) {
            Log.d("picture folders", picFolders.get(i).getFolderName() + " and path = " + picFolders.get(i).getPath() + " " + picFolders.get(i).getNumberOfPics());
        }

        return picFolders;
    }

    /**
     * Shows any categories already held, then returns if there is more than one. Otherwise it
     * fetches from the ViewModel when there is a network, or reads the Hawk cache under "listcate"
     * when there is not, defaulting to an empty list.
     */
    private void loadCategoryAPI() {
        List<Category> listCategory = viewPagerImageAdapter.getListCateOnline();
        if (listCategory.size() > 0) {
            loadCategory(listCategory);
        }
        if (listCategory.size() > 1) {
            return;
        }
        if (PhotorTool.haveNetworkConnection(getContext())) {
            List<Category> fetchedCategories = new ArrayList<>();
            // Tied to the view lifecycle, so the observer stops when the view is destroyed. Ids
            // are turned into strings, and the list is cached in Hawk for later offline use.
            cateViewModel.getListCateTypo().observe(getViewLifecycleOwner(), categories -> {

                for (int i = 0; i < categories.size(); i++) {
                    fetchedCategories.add(new Category(categories.get(i).getId().toString(), categories.get(i).getName()));
                }
                Log.i("nhiemvu9xxxxxxxx", "" + categories);
                Hawk.put("listcate", fetchedCategories);
                viewPagerImageAdapter.setListCateOnline(fetchedCategories);
                loadCategory(viewPagerImageAdapter.getListCateOnline());
            });


        } else {
            List<Category> cachedCategories = Hawk.get("listcate", new ArrayList<>());
            viewPagerImageAdapter.setListCateOnline(cachedCategories);
            loadCategory(viewPagerImageAdapter.getListCateOnline());
        }

    }

    /**
     * Asks the API for images of the given category ids. A failed call is ignored, and a null body
     * is ignored by loadImageOnline.
     */
    private void loadImageAPI(String ids) {
        Call<List<Image>> call = imageAPI.getImage(ids);
        call.enqueue(new Callback<List<Image>>() {
            @Override
            public void onResponse(Call<List<Image>> call, Response<List<Image>> response) {
                loadImageOnline(response.body());
            }

            @Override
            public void onFailure(Call<List<Image>> call, Throwable t) {

            }
        });
    }

    /**
     * A three-column grid. Picking an image applies it and closes the chooser straight away,
     * without updating oldPath.
     */
    private void loadImageOnline(List<Image> list) {
        if (list == null) return;
        recyclerviewImage.setHasFixedSize(true);
        recyclerviewImage.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adapterItemImage = new AdapterItemImage(getActivity(), list);
        adapterItemImage.setListener(new AdapterItemImage.Listener() {
            @Override
            public void callback(String url, int position) {

                layout_choose_image.setVisibility(View.GONE);
                view_can_touch.setVisibility(View.GONE);
                mPathBg = url;
                Glide.with(getContext()).load(mPathBg).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        resizeLayout(resource);
                        return false;
                    }
                }).into(imgBackground);
            }

            @Override
            public void onClick(int position) {

            }
        });

        recyclerviewImage.setAdapter(adapterItemImage);


    }

    /**
     * Builds a new category adapter on every call, with taps limited to the pager's range.
     */
    private void loadCategory(List<Category> list) {
        if (list == null) return;
        recyclerviewCategory.setHasFixedSize(true);
        recyclerviewCategory.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        adapterCategoryImage = new AdapterCategoryImage(getActivity(), list);
        adapterCategoryImage.setListener(new AdapterCategoryImage.Listener() {
            @Override
            public void onClick(String path, int position) {
                if (position >= 0 && position < viewPagerImageAdapter.getItemCount()) {
                    viewPager2.setCurrentItem(position, true);
                }
            }
        });
        recyclerviewCategory.setAdapter(adapterCategoryImage);
    }

    /**
     * Puts the top of the chooser at view2's top, keeping its bottom at the parent.
     * raiseChooseImage uses view1 instead, and the chevron switches between the two.
     */
    private void lowerChooseImage() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.layout_choose_image, ConstraintSet.TOP);
        constraintSet.connect(R.id.layout_choose_image, ConstraintSet.TOP, R.id.view2, ConstraintSet.TOP);
        constraintSet.connect(R.id.layout_choose_image, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
    }

    private void raiseChooseImage() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.layout_choose_image, ConstraintSet.TOP);
        constraintSet.connect(R.id.layout_choose_image, ConstraintSet.TOP, R.id.view1, ConstraintSet.TOP);
        constraintSet.connect(R.id.layout_choose_image, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Picking an item in the cut-image list adds it as a new sticker and removes the previous
     * unconfirmed one, so only one preview exists at a time. A file that cannot be read changes
     * nothing.
     */
    private void initRecycler(View viewPaste) {
        mPathImages = new ArrayList<>();
        adapter = new AdapterCutted(getContext(), mPathImages);
        adapter.setListener(new AdapterCutted.addItemClick() {
            @Override
            public void onClickImage(String path) {
                // Each pick decodes the file asynchronously. The sticker is added in the callback,
                // so an earlier pick's callback can finish after a later one.
                PasteFragment.this.path = path;
                Tiny.getInstance().source(PasteFragment.this.path).asBitmap().withOptions(compressOptions).compress((isSuccess, bitmap, t)
                        -> {
                    if (!isSuccess) return;
                    if (newImageSticker != null) {
                        canvasLayout.removeView(newImageSticker);
                    }
                    newImageSticker = canvasLayout.addImageStickerView(bitmap, layoutEditor);
                    currentSticker = newImageSticker;

                });

            }

            @Override
            public void onCallback() {
                // Sets AppConstant.isPaste2, then navigates to the cut screen only while this
                // fragment is the current destination.
                AppConstant.isPaste2 = true;
                navController = Navigation.findNavController(getView());
                if (navController != null && navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.pasteFragment) {
                    navController.navigate(R.id.action_pasteFragment_to_chooseImageCutFagment);
                }
            }
        });
        logEvent("Cuttedimage2_Show");
        recyclerViewCutted.setHasFixedSize(true);
        recyclerViewCutted.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        recyclerViewCutted.setAdapter(adapter);

    }

    private void getImage() {


        // Loads the saved cut-outs from AppConstant.MYLIBCUT_PATH and sorts them by last-modified
        // time.
        LoadImageUtils.getInstance(getContext()).setTypeLoad(LoadImageUtils.TypeLoad.FORDER).addOnLoadImageListener(new LoadImageUtils.OnLoadImageListener() {
            @Override
            public void onCompleted(List<String> imagePaths) {
                FileUtils.sortByLastModified(imagePaths);
                mPathImages.clear();
                mPathImages.addAll(imagePaths);
                // When there are no cut-outs, the list gets a single placeholder string, so the
                // adapter is never given an empty list.
                if (mPathImages.size() == 0) {
                    mPathImages.add("abc");
                }
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure() {


            }
        }).load(AppConstant.MYLIBCUT_PATH, true);
    }

    /**
     * Needs fragment arguments: "url" for the background, "pathImage" for a cut image to paste,
     * and "category" for analytics. The background is also decoded into lastEditedBitmap and
     * bitmapMaster, with the same one-pixel frame, and shown in imVitual.
     */
    private void initView() {
        Glide.with(this).load(R.drawable.background).into(img_bg);

        view_zoom.isCanZoom = false;

        ivSearch.setColorFilter(getResources().getColor(R.color.unchoose_new));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        viewdialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_review, null);
        builder.setView(viewdialog);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        Bundle bundle = getArguments();
        mPathBg = bundle.getString("url");
        mPathImage = bundle.getString("pathImage");
        String name = bundle.getString("category");

        oldPath = mPathBg;
        if (mPathBg != null) {
            Tiny.getInstance().source(mPathBg).asBitmap().withOptions(compressOptions).compress((isSuccess, bitmap, t) -> {
                if (isSuccess) {
                    lastEditedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmapMaster = Bitmap.createBitmap(lastEditedBitmap.getWidth() + 2, lastEditedBitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
                    canvasMaster = new Canvas(bitmapMaster);
                    canvasMaster.drawColor(Color.TRANSPARENT);
                    canvasMaster.drawBitmap(lastEditedBitmap, 1, 1, null);
                    detailView.setGlassBitmap(bitmapMaster);
                    imVitual.setImageBitmap(bitmap);

                }
            });


            Glide.with(getContext()).load(mPathBg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    if (mPathBg.contains("gominmobile.com")) {
                        logEvent3("BG2_Catepic_LoadSucces", name, mPathBg.substring(mPathBg.lastIndexOf("/")));
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    resizeLayout(resource);

                    return false;
                }
            }).into(imgBackground);
        } else {
            // With no background URL, the bundled default asset is used, and it is also the
            // restore point.
            mPathBg = DEFAULT_BACKGROUND;
            oldPath = DEFAULT_BACKGROUND;
            Glide.with(getContext()).load(mPathBg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    if (mPathBg.contains("gominmobile.com")) {
                        logEvent3("BG2_Catepic_LoadSucces", name, mPathBg.substring(mPathBg.lastIndexOf("/")));
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    resizeLayout(resource);
                    return false;
                }
            }).into(imgBackground);
        }
        // After 500 ms, and only while isSafe() holds, the incoming cut image is pasted as a
        // sticker. If Tiny fails, the file is decoded directly. The list is then closed and the
        // edit tools shown.
        new Handler().postDelayed(() -> {
            if (mPathImage != null && isSafe()) {
                Tiny.getInstance().source(mPathImage).asBitmap().withOptions(compressOptions).compress((isSuccess, bitmap, t) -> {
                    if (isSuccess) {
                        logEvent("Pasteedit_Pastedpicture_show");
                        canvasLayout.addImageStickerView(bitmap, layoutEditor);
                    } else {
                        canvasLayout.addImageStickerView(BitmapFactory.decodeFile(mPathImage), layoutEditor);
                    }
                    closeCutList();
                    if (layout_tool_edit.getVisibility() != View.VISIBLE) {
                        layout_tool_edit.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 500);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the delayed paste, so each return from the cut screen pastes
        // its image once. The path is captured now, so later changes to AppConstant.cutUrl do not
        // affect this paste.
        if (AppConstant.isCutted) {
            AppConstant.isCutted = false;
            String pathNeedCut = AppConstant.cutUrl;
            new Handler().postDelayed(() -> {
                if (pathNeedCut != null && isSafe()) {
                    Tiny.getInstance().source(pathNeedCut).asBitmap().withOptions(compressOptions).compress((isSuccess, bitmap, t) -> {
                        if (isSuccess) {
                            logEvent("Pasteedit_Pastedpicture_show");
                            canvasLayout.addImageStickerView(bitmap, layoutEditor);
                        } else {
                            canvasLayout.addImageStickerView(BitmapFactory.decodeFile(pathNeedCut), layoutEditor);
                        }
                        closeCutList();
                        if (layout_tool_edit.getVisibility() != View.VISIBLE) {
                            layout_tool_edit.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 300);

        }
    }

    /**
     * Tapping bare editor space unfocuses the sticker and hides the edit tools.
     */
    private void initEvent() {
        initEventToolEdit();

        layoutEditor.setOnClickListener(v -> {
            if (canvasLayout.onFocusImageView != null) {
                canvasLayout.onFocusImageView.unFocus(false);
            }
            layout_tool_edit.setVisibility(View.GONE);
        });


        // Choosing a sticker opens the eraser on its bitmap unless the cut list is open. Both
        // history stacks are cleared here, after setBitMap, because resetPathArrays does not touch
        // them.
        canvasLayout.setChooseStickerListener((imageStickerLayout, bitmap) -> {
            if (layoutrecyclerview.getVisibility() != View.VISIBLE) {
                layout_tool_edit.setVisibility(View.GONE);
                closeCutList();
                currentSticker = imageStickerLayout;
                eraserSticker(bitmap);
                mDrawnPaths.clear();
                drawingPath = new Path();
                mRedoPaths.clear();
                setModeForImage(btn_undo_new, false);
                setModeForImage(btn_redo_new, false);

            }
        });

        // Touches go to the eraser only while touchImageView is visible, and to the zoom view
        // every time.
        detailView.setDetailViewInterface(event -> {
            if (touchImageView.isShown()) {
                onEventTouchView(event);
            }
            view_zoom.onTouchEventNew(event);
        });
        canvasLayout.setEditStickerListener(new EditStickerListener() {
            @Override
            public void deleteSticker() {
                logEvent("Editmoreimage2_CancelXicon_Clicked");
                logEvent("Pasteedit_Pastedpicture_Cancel_Clicked");
                layout_tool_edit.setVisibility(View.GONE);
                newImageSticker = null;
                if (adapter != null) {
                    adapter.setSelect(-1);
                }
            }

            // Syncs the sliders to the current sticker and returns true only when the cut list is
            // hidden and a current sticker exists; CanvasLayout receives that result.
            @Override
            public boolean plusSticker() {
                logEvent("Pasteedit_Pastedpicture_Copy_Clicked");
                logEvent("Editmoreimage2_Duplicateicon_Clicked");
                if (layoutrecyclerview.getVisibility() != View.VISIBLE && currentSticker != null) {
                    seekBarBrightness.setProgress(currentSticker.getBrightness());
                    seekBarContrast.setProgress(currentSticker.getContrast());
                    seekBarSaturation.setProgress(currentSticker.getSaturation());
                    return true;
                }
                return false;
            }

            @Override
            public void eraserSticker() {

                logEvent("PastedpictureEraser2_show");
                logEvent("Editmoreimage2_Erasericon_Clicked");
                logEvent("Pasteedit_Pastedpicture_Eraser_Clicked");

            }

            @Override
            public void moveSticker() {
                logEvent("Editmoreimage2_Zoomicon_Clicked");
                logEvent("Pasteedit_Pastedpicture_Zoom_Clicked");

            }

            // Syncs the sliders to the focused sticker. setOldFilter is called only when the
            // sticker differs from the last one edited, so reopening the same sticker does not
            // call it again.
            @Override
            public void editSticker() {
                currentSticker = canvasLayout.getFocusImageView();
                seekBarBrightness.setProgress(currentSticker.getBrightness());
                seekBarContrast.setProgress(currentSticker.getContrast());
                seekBarSaturation.setProgress(currentSticker.getSaturation());
                if (currentSticker != null && currentSticker != oldImageSticker) {
                    oldImageSticker = currentSticker;
                    currentSticker.setOldFilter();
                }


                if (layout_tool_edit.getVisibility() != View.VISIBLE) {
                    if (layoutrecyclerview.getVisibility() != View.VISIBLE) {
                        layout_tool_edit.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            public void flipleftright() {
                logEvent("Editmoreimage2_Flipleftright_Clicked");
            }

            @Override
            public void fliptopbottom() {
                logEvent("Editmoreimage2_Fliptopbottom_Clicked");
            }
        });

        view_can_touch.setOnTouchListener((v, event) -> true);
    }

    /**
     * Save stores the slider values on the sticker and calls its setFilter; back calls
     * setOldFilter.
     */
    private void initEventToolEdit() {
        tvSaveToolEdit.setOnClickListener(v -> {
            closeCutList();
            layout_tool_edit.setVisibility(View.GONE);
            if (currentSticker !=null){
                currentSticker.setBrightness(seekBarBrightness.getProgress());
                currentSticker.setContrast(seekBarContrast.getProgress());
                currentSticker.setSaturation(seekBarSaturation.getProgress());
                currentSticker.setFilter();
            }

        });
        tvBackToolEdit.setOnClickListener(v -> {

            closeCutList();
            layout_tool_edit.setVisibility(View.GONE);
            if (currentSticker !=null){
                currentSticker.setOldFilter();
            }

        });
        // The empty click listener makes the panel clickable, so taps on it are consumed and do
        // not reach layoutEditor, which would hide it.
        layout_tool_edit.setOnClickListener(v -> {

        });
    }

    private void setCurrentFilterSticker() {
        setCurrentFilterSticker(null);
    }

    private interface FilterStatus {
        void success(ImageStickerLayout layout);
    }

    /**
     * Builds a filter from the sticker's stored values with the same mapping as the sliders.
     * Example: saturation 100 → 1.0, contrast 0 → 1.0, brightness 0. With no current sticker
     * nothing runs and filterStatus is never called.
     */
    private void setCurrentFilterSticker(FilterStatus filterStatus) {
        Filter filter = new Filter();
        if (currentSticker != null) {
            BrightnessSubFilter brightnessSubFilter = new BrightnessSubFilter(currentSticker.getBrightness());
            SaturationSubFilter saturationSubfilter = new SaturationSubFilter(currentSticker.getSaturation() / 100f);
            ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1 + currentSticker.getContrast() / 100f);

            filter.addSubFilter(brightnessSubFilter);
            filter.addSubFilter(saturationSubfilter);
            filter.addSubFilter(contrastSubFilter);
            setFilter(filter, filterStatus);
        }
    }

    /**
     * Uses the same screen-to-bitmap mapping as moveTopoint, so detailView gets coordinates in the
     * master bitmap it was given through setGlassBitmap.
     */
    private void passTouchToDetailView(MotionEvent event, float x, float y) {
        float zoom = getImageViewZoom();
        float pointY = y - offset;
        PointF p = getImageViewTranslation();
        x = x - p.x;
        pointY = pointY - p.y;

        x /= zoom;
        pointY /= zoom;

        int bitmapX = (int) x;
        int bitmapY = (int) pointY;


        detailView.onTouchNew(event, bitmapX, bitmapY);
    }

    /**
     * One finger, or any count once the grace limit is reached, draws. Example: a second finger
     * after 5 moves goes to the else branch, which removes the partial stroke and lets the image
     * pan or zoom. After 20 moves the same finger is treated as part of the erase.
     */
    private void onEventTouchView(MotionEvent event) {
        if (touchImageView.isShown()) {
            passTouchToDetailView(event, event.getX(), event.getY());
        }
        int eventAction = event.getAction();
        if (event.getPointerCount() == 1 || isMultipleTouchErasing) {


            if (eventAction == MotionEvent.ACTION_DOWN) {
                isTouchOnBitmap = false;

                // The down event is also passed to the image view so it sees the start of the
                // gesture.
                touchImageView.onTouchEvent(event);
                MODE = 1;
                initialDrawingCount = 0;
                isMultipleTouchErasing = false;
                moveTopoint(event.getX(), event.getY());
                updateBrush(event.getX(), event.getY());

            } else if (eventAction == MotionEvent.ACTION_MOVE) {
                if (MODE == 1) {
                    brushImageView.zooming = true;
                    currentx = event.getX();
                    currenty = event.getY();
                    brushImageView.zooming = true;
                    updateBrush(currentx, currenty);
                    lineTopoint(bitmapMaster, currentx, currenty);
                    drawOnTouchMove();
                    // The brush view is given the freshly erased master on every move.
                    brushImageView.setUpdate(bitmapMaster);


                }
            } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                if (MODE == 1) {
                    if (isTouchOnBitmap) {
                        addDrawingPathToArrayList();
                    }
                }
                isMultipleTouchErasing = false;
                initialDrawingCount = 0;
                MODE = 0;
            }

        } else {
            // A second finger arrived before the grace period ran out. UpdateCanvas repaints from
            // the committed strokes, so the partial stroke disappears from the image. drawingPath
            // is then reset so the next stroke does not carry its points.
            if (initialDrawingCount > 0) {
                UpdateCanvas();
                drawingPath.reset();
                initialDrawingCount = 0;
            }
            touchImageView.onTouchEvent(event);
            MODE = 2;
        }

        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
            brushImageView.zooming = false;
            brushImageView.invalidate();
            MODE = 0;
        }
    }


    /**
     * Records the back-stack depth that the back callback compares against. It needs getView(), so
     * it runs from onViewCreated. Both dialogs paste the picked file as a sticker, falling back to
     * BitmapFactory when Tiny fails.
     */
    private void initController() {
        if (getFragmentManager() != null) {
            fragmentCount = getFragmentManager().getBackStackEntryCount();
        }
        navController = Navigation.findNavController(getView());


        dialogCutted = new MyworkCuttetDialogFragment();
        mylibraryDialogFragment = new MylibraryDialogFragment();
        mylibraryDialogFragment.setListener(uri -> {
            this.uri = uri;
            Tiny.getInstance().source(this.uri).asBitmap().withOptions(compressOptions).compress((isSuccess, bitmap, t) -> {
                if (isSuccess) {
                    logEvent("Pasteedit_Pastedpicture_show");
                    canvasLayout.addImageStickerView(bitmap, layoutEditor);
                } else {
                    canvasLayout.addImageStickerView(BitmapFactory.decodeFile(uri), layoutEditor);
                }
            });


        });
        dialogCutted.setListener(uri -> {
            this.uri = uri;
            Tiny.getInstance().source(uri).asBitmap().withOptions(compressOptions).compress((isSuccess, bitmap, t) -> {
                if (isSuccess) {
                    logEvent("Pasteedit_Pastedpicture_show");
                    canvasLayout.addImageStickerView(bitmap, layoutEditor);
                } else {
                    canvasLayout.addImageStickerView(BitmapFactory.decodeFile(uri), layoutEditor);
                }
            });


        });
    }

    /**
     * The order matters: the path must exist before touches arrive, mainViewSize before setView,
     * and setView and originalBitmap before setBitMap. The brush cursor starts at the display
     * centre, for example (540, 1170) on a 1080×2340 screen.
     */
    private void eraserSticker(Bitmap bitmap) {

        logEvent("PastedpictureEraser_show");
        layout_eraser.setVisibility(View.VISIBLE);
        layout_tool.setVisibility(View.GONE);
        tvPaste.setText(R.string.easer);
        tvSavePaste.setText(R.string.ok);
        dismiss_layout.setVisibility(View.GONE);
        rlImageViewContainer.setVisibility(View.VISIBLE);
        event();
        drawingPath = new Path();
        getActivity().getWindowManager().getDefaultDisplay().getSize(mainViewSize = new Point());
        setView();
        originalBitmap = bitmap;
        setBitMap();
        updateBrush(mainViewSize.x / 2, mainViewSize.y / 2);


    }

    /**
     * Below API 16 the listener has to be removed under its older method name.
     */
    private void removeGlobalOnLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN)
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        else
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Narrows one side of the imageWidth × imageHeight frame using the preview's height-to-width
     * ratio and writes the result into layoutEditor's layout params.
     */
    private void resizeImageLayoutDisplay(int imagePreviewWidth, int imagePreviewHeight) {

        int frameWidth = imageWidth;
        int frameHeight = imageHeight;

        float aspectRatioPreviewBitmap = (float) imagePreviewHeight / imagePreviewWidth;
        if (aspectRatioPreviewBitmap > (float) frameWidth / frameHeight) {
            frameHeight = (int) (frameWidth / aspectRatioPreviewBitmap);
        } else {
            frameWidth = (int) (aspectRatioPreviewBitmap * frameHeight);
        }
        layoutEditor.getLayoutParams().width = frameWidth;
        layoutEditor.getLayoutParams().height = frameHeight;

    }

    private class OnWidthSeekbarChangeListner implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The new size applies from the next stroke, because the stroke width is fixed on
            // touch-down in moveTopoint.
            brushSize = 20 + progress;
            updateBrushWidth();
            tvNumberSizeBrush.setText("" + progress);
            logEvent("PastedpictureEraser2_Dragged_Sizebrush" + progress + "_ok");

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class OnOffsetSeekbarChangeListner implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Takes effect at once for the cursor, and for all later coordinate mapping.
            offset = progress;
            updateBrushOffset();
            tvNumberSizeHardness.setText("" + progress);
            logEvent("PastedpictureEraser2_Tdragged_ouchdistance" + progress + "_ok");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Runs the same touch state machine as onEventTouchView, but without forwarding to detailView
     * or setting the brush's zooming flag. It consumes every event it receives.
     */
    private class OnTouchListner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int eventAction = event.getAction();
            if (event.getPointerCount() == 1 || isMultipleTouchErasing) {


                if (eventAction == MotionEvent.ACTION_DOWN) {
                    isTouchOnBitmap = false;
                    touchImageView.onTouchEvent(event);
                    MODE = 1;
                    initialDrawingCount = 0;
                    isMultipleTouchErasing = false;
                    moveTopoint(event.getX(), event.getY());
                    updateBrush(event.getX(), event.getY());

                } else if (eventAction == MotionEvent.ACTION_MOVE) {
                    if (MODE == 1) {
                        currentx = event.getX();
                        currenty = event.getY();
                        updateBrush(currentx, currenty);
                        lineTopoint(bitmapMaster, currentx, currenty);
                        drawOnTouchMove();
                    }
                } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                    if (MODE == 1) {
                        if (isTouchOnBitmap) {
                            addDrawingPathToArrayList();
                        }
                    }
                    isMultipleTouchErasing = false;
                    initialDrawingCount = 0;
                    MODE = 0;
                }

            } else {
                if (initialDrawingCount > 0) {
                    UpdateCanvas();
                    drawingPath.reset();
                    initialDrawingCount = 0;
                }
                touchImageView.onTouchEvent(event);
                MODE = 2;
            }

            if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
                MODE = 0;
            }
            return true;
        }
    }

    private void resizeLayout(Drawable resource) {
    }


    /**
     * Passes the saved file path to the share screen. It does nothing once this fragment is no
     * longer the current destination, so a second call after the move is ignored.
     */
    private void nextFragment(String pathImage) {
        AppConstant.checkScreen = true;
        Bundle bundle = new Bundle();
        bundle.putString("pathImage", pathImage);
        bundle.putBoolean("paste", true);
        if (getActivity() == null) return;
        if (Navigation.findNavController(getActivity(), R.id.nav_host_fragment).getCurrentDestination() == null)
            return;
        if (Navigation.findNavController(getActivity(), R.id.nav_host_fragment).getCurrentDestination().getId()
                == R.id.pasteFragment) {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_pasteFragment_to_shareFragment, bundle);
        }
    }

    /**
     * OK pops this screen off the navigation back stack; cancel only logs the event.
     */
    private void showBackDialog() {
        DialogUtils.getInstance().showDialogAlert(getContext(), getContext().getString(R.string.do_yout_want_exit_editor), new DialogUtils.OnDialogListener() {
            @Override
            public void onClickOk() {
                logEvent("Pasteedit_Exiteditdiaglog_Ok_Clicked");

                try {
                    if (getActivity() == null) return;
                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickCancel() {
                logEvent("Pasteedit_Exiteditdiaglog_Cancel_Clicked");

            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
