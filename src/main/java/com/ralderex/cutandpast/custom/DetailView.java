/*
 * Image view that draws a circular magnifier showing a zoomed patch of a source bitmap around a
 * dragging point. Touches reach it through onTouchNew, which takes bitmap coordinates, or
 * onTouchNewCut, which maps view coordinates back to bitmap pixels, assuming the bitmap is scaled
 * to fit and centered. Both show the glass on press, hide it on release or with a second pointer,
 * and then redraw. onTouchEvent passes raw events to a listener and moves the glass between the
 * top-left and top-right corners when the touch nears it. onDraw paints a white disc, the optional
 * cut layer, the zoomed source, and two rings.
 */
package com.ralderex.cutandpast.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class DetailView extends AppCompatImageView {
    public Drawable imageDrawable;
    /**
     * Magnified point in source-bitmap pixels; onDraw centers the zoom on it.
     */
    private Point mDraggingPoint = new Point();
    private float[] mMatrixValue = new float[9];

    private int mActWidth;
    private int mActHeight;
    private int mActLeft;
    private int mActTop;
    private float mScaleX;
    private float mScaleY;
    private float mDensity;
    private ShapeDrawable mMagnifierDrawable;
    private Paint mMagnifierCrossPaint;

    /**
     * Set by the onTouchNew methods; while false, onDraw adds nothing to the image.
     */
    public boolean isShowGlass = false;

    private Paint mMagnifierPaint;

    private Bitmap originBitmap;
    private Bitmap originAutoCutBitmap;

    private int realX, realY;

    private Paint paintCircle, paintBorder, paintWhite;
    private Rect destSrc, destSrcBitmap;
    private int borderSize;
    private int viewWidth, viewHeight, bmWidth, bmHeight, widthSrc, heightSrc;
    private float currentX, currentY;

    private Paint painCircleNew = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint painAutoCut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapShader bitmapShader, bitmapShaderAutoCut;
    private float distanceBlank;
    private boolean isVertical = false;
    int spaceX = 0, spaceY = 0;
    float scale = 1;

    private Path pathBorder = new Path();

    /**
     * Subtracted from the touch y in onTouchEvent, which stretches each corner zone downward by
     * this many pixels.
     */
    public int offset = 200;
    /**
     * Zoom factor of the magnifier: a 10 px span of the bitmap covers 30 px in the glass.
     */
    float scaleXY = 3f;

    Matrix matrix = new Matrix();

    /**
     * Half the side, in bitmap pixels, of the square rectSrc built around the dragging point.
     */
    int size = 100;
    private int sizeGlass = 400;
    private int sizeCenter = 50;
    private int radiusCircle = 100;

    public DetailView(Context context) {
        super(context);
        init();
    }

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        painCircleNew.setColor(Color.WHITE);
        painAutoCut.setColor(Color.WHITE);


        mMagnifierPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMagnifierPaint.setColor(Color.WHITE);
        mMagnifierPaint.setStyle(Paint.Style.FILL);
        // Must be set before the cross paint below, whose stroke width goes through dp2px.
        this.mDensity = this.getResources().getDisplayMetrics().density;
        this.mMagnifierCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mMagnifierCrossPaint.setColor(0xFFFF4081);
        this.mMagnifierCrossPaint.setStyle(Paint.Style.FILL);
        this.mMagnifierCrossPaint.setStrokeWidth(dp2px(0.8f));

        borderSize = (int) convertDpToPixel(2);

        paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE);
        paintWhite.setStyle(Paint.Style.FILL);

        paintCircle = new Paint();
        paintCircle.setColor(Color.parseColor("#ffc715"));
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setStrokeWidth(convertDpToPixel(1.5f));
        paintCircle.setAntiAlias(true);

        paintBorder = new Paint();
        paintBorder.setColor(Color.parseColor("#ffc715"));
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(borderSize);

        sizeGlass = (int) convertDpToPixel(140);
        radiusCircle = (int) convertDpToPixel(6);
        // The glass starts in the top-left corner, inset by the border width; at densityDpi 480,
        // 140 dp is 420 px and 2 dp is 6 px, giving (6, 6, 420, 420).
        destSrc = new Rect(borderSize, borderSize, sizeGlass, sizeGlass);
        destSrcBitmap = new Rect(borderSize, borderSize, sizeGlass, sizeGlass);

    }


    public void setGlassBitmap(Bitmap bitmapSrc) {
        this.originBitmap = bitmapSrc;
        // Captures the view size at call time, so call this after layout; onTouchNewCut later
        // relies on these stored sizes.
        viewWidth = getWidth();
        viewHeight = getHeight();

        bmWidth = originBitmap.getWidth();
        bmHeight = originBitmap.getHeight();
        // CLAMP stretches edge pixels outward instead of tiling, which fills the glass near the
        // bitmap borders.
        bitmapShader = new BitmapShader(bitmapSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        painCircleNew.setShader(bitmapShader);

        float imgViewRatio = (float) viewWidth / (float) viewHeight;
        float bmRatio = (float) bmWidth / (float) bmHeight;

        pathBorder.reset();
        pathBorder.moveTo(0, 0);
        pathBorder.lineTo(bitmapSrc.getWidth(), 0);
        pathBorder.lineTo(bitmapSrc.getWidth(), bitmapSrc.getHeight());
        pathBorder.lineTo(0, bitmapSrc.getHeight());
        pathBorder.lineTo(0, 0);


        // A view that is relatively wider than the bitmap means a fitted bitmap fills the height,
        // with bars left and right. A 1080 by 1920 view (0.5625) and a 1000 by 1000 bitmap (1.0)
        // give false, so the bars are above and below.
        if (imgViewRatio > bmRatio)
            isVertical = true;
        else
            isVertical = false;
    }

    public Path getPathBorder() {
        // Returns the live Path, which the next setGlassBitmap call resets in place.
        return pathBorder;
    }

    public void setGlassBitmapAutoCut(Bitmap bitmapSrc) {
        originAutoCutBitmap = bitmapSrc;
        bitmapShaderAutoCut = new BitmapShader(bitmapSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        painAutoCut.setShader(bitmapShaderAutoCut);
    }

    public void removeAutoCutBitmap() {
        // onDraw checks this field, so the cut layer stops drawing; its shader stays set on
        // painAutoCut.
        originAutoCutBitmap = null;
    }

    public interface DetailViewInterface {
        void onEventTouch(MotionEvent event);
    }

    private DetailViewInterface detailViewInterface;

    public void setDetailViewInterface(DetailViewInterface detailViewInterface) {
        this.detailViewInterface = detailViewInterface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The listener gets every raw event before the glass is repositioned.
        if (detailViewInterface != null)
            detailViewInterface.onEventTouch(event);


        currentX = event.getX();
        // With sizeGlass 420, each corner zone is 525 px square; a touch at (100, 600) gives
        // currentY 400, inside the top-left zone.
        currentY = event.getY() - offset;

        // move the magnifier away from the finger when it covers it
        if (currentX < sizeGlass * 5f / 4 && currentY < sizeGlass * 5f / 4) {
            // Only left and right change, so the glass keeps its row; with borderSize 6 in a 1080
            // px wide view, it spans 654 to 1074.
            destSrc.right = getWidth() - borderSize;
            destSrc.left = destSrc.right - sizeGlass;

            destSrcBitmap.right = destSrc.right;
            destSrcBitmap.left = destSrc.left;
            invalidate();
        }
        // Mirror test for the top-right corner, sending the glass back to the left edge.
        if (currentX > getWidth() - sizeGlass * 5f / 4 && currentY < sizeGlass * 5f / 4) {
            destSrc.right = sizeGlass;
            destSrc.left = borderSize;

            destSrcBitmap.right = destSrc.right;
            destSrcBitmap.left = destSrc.left;

            invalidate();
        }


        return true;
    }

    public void onTouchNew(MotionEvent event, int x, int y) {
        if (event == null || originBitmap == null)
            return;
        if (event.getPointerCount() == 1) {
            // realX and realY hold the same point scaled to the view: x 500 in a 1000 px wide
            // bitmap shown in a 1080 px view gives 540.
            float relX = (float) x / originBitmap.getWidth();
            realX = (int) (getWidth() * relX);

            float relY = (float) y / originBitmap.getHeight();
            realY = (int) (getHeight() * relY);

            mDraggingPoint.x = x;
            mDraggingPoint.y = y;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isShowGlass = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isShowGlass = false;
                    break;
            }

        } else {
            isShowGlass = false;
        }
        invalidate();
    }

    /**
     * Converts a view touch into bitmap pixels by undoing the fit-and-center layout; expects
     * setGlassBitmap to have run first, since it uses the bitmap and the sizes stored there.
     */
    public void onTouchNewCut(MotionEvent event, int x, int y) {
        if (event == null)
            return;
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isShowGlass = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isShowGlass = false;
                    break;
            }
            if (isVertical) {
                // Total width of the side bars: a 1000 by 1000 view with a 500 by 1000 bitmap
                // shows it 500 wide, leaving 250 per side, so x 500 maps to (500 - 250) / 500 =
                // 0.5, bitmap x 250.
                distanceBlank = viewWidth - bmWidth * (float) viewHeight / (float) bmHeight;

                float yCt = (float) y / getHeight();
                realY = (int) (originBitmap.getHeight() * yCt);

                mDraggingPoint.y = realY;

                float xCt = (x - distanceBlank / 2) / (getWidth() - distanceBlank);
                realX = (int) (originBitmap.getWidth() * xCt);

                mDraggingPoint.x = realX;

            } else {
                // Same idea vertically: the bitmap fills the width, and distanceBlank is the
                // combined height of the bars above and below.
                distanceBlank = viewHeight - bmHeight * (float) viewWidth / (float) bmWidth;

                float xCt = (float) x / getWidth();
                realX = (int) (originBitmap.getWidth() * xCt);
                mDraggingPoint.x = realX;


                // Touches in a bar give a ratio below 0 or above 1 and are not clamped; the CLAMP
                // shader then shows edge pixels.
                float yCt = (y - distanceBlank / 2) / (getHeight() - distanceBlank);
                realY = (int) (originBitmap.getHeight() * yCt);
                mDraggingPoint.y = realY;
            }

        } else {
            isShowGlass = false;
        }
        invalidate();
    }

    /**
     * Clamps a view point into the displayed drawable, then divides by the scale: with mActLeft
     * 100, mActWidth 800 and mScaleX 2, x 50 clamps to 100 and gives 0, and x 500 gives 200.
     */
    private void toImagePointSize(Point target, MotionEvent event, int x, int y) {
        if (target == null) {
            return;
        }
        final int top = Math.min(Math.max(y, mActTop), mActTop + mActHeight);
        target.y = (int) ((top - mActTop) / mScaleY);
        final int left = Math.min(Math.max(x, mActLeft), mActLeft + mActWidth);
        target.x = (int) ((left - mActLeft) / mScaleX);
    }

    private void getDrawablePosition() {
        if (imageDrawable != null) {
            // Only the scale entries are read; the offsets below assume the drawable is centered
            // in the view.
            getImageMatrix().getValues(this.mMatrixValue);
            this.mScaleX = this.mMatrixValue[Matrix.MSCALE_X];
            this.mScaleY = this.mMatrixValue[Matrix.MSCALE_Y];
            final int actW = this.imageDrawable.getIntrinsicWidth();
            final int actH = this.imageDrawable.getIntrinsicHeight();
            this.mActWidth = Math.round(actW * this.mScaleX);
            this.mActHeight = Math.round(actH * this.mScaleY);
            this.mActLeft = (this.getWidth() - this.mActWidth) / 2;
            this.mActTop = (this.getHeight() - this.mActHeight) / 2;
        }
    }

    private double getPointsDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    public Bitmap getBitmap() {
        if (imageDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) imageDrawable).getBitmap();
        }
        return null;
    }

    private float getViewPointX(Point point) {
        return this.getViewPointX(point.x);
    }

    /**
     * Inverse of toImagePointSize without clamping: image x 200 with scale 2 and left 100 gives
     * view x 500.
     */
    private float getViewPointX(float x) {
        return x * this.mScaleX + this.mActLeft;
    }

    private float getViewPointY(Point point) {
        return this.getViewPointY(point.y);
    }

    private float getViewPointY(float y) {
        return y * this.mScaleY + this.mActTop;
    }

    private float dp2px(float dpValue) {
        return dpValue * this.mDensity;
    }

    private Rect rectSrc = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowGlass) {
            // setGlassBitmap assigns originBitmap and bitmapShader together, so this check also
            // keeps bitmapShader non-null below.
            if (originBitmap == null)
                return;
            rectSrc.left = mDraggingPoint.x - size;
            rectSrc.right = mDraggingPoint.x + size;
            rectSrc.top = mDraggingPoint.y - size;
            rectSrc.bottom = mDraggingPoint.y + size;


            widthSrc = rectSrc.right - rectSrc.left;
            heightSrc = rectSrc.bottom - rectSrc.top;

            if (widthSrc == heightSrc) {
                destSrcBitmap.top = destSrc.top;
                destSrcBitmap.bottom = destSrc.bottom;

                destSrcBitmap.left = destSrc.left;
                destSrcBitmap.right = destSrc.right;

            } else if (widthSrc > heightSrc) {
                // For a source wider than tall, the destination height shrinks by heightSrc /
                // widthSrc. It is kept against the bottom edge if the source starts at row 0, and
                // against the top otherwise; e.g. top 6, bottom 420 and a ratio of 0.5 give bottom
                // 213.
                if (rectSrc.top == 0) {
                    destSrcBitmap.top = (int) (destSrc.bottom - (destSrc.bottom - destSrc.top) * ((float) heightSrc / (float) widthSrc));
                } else {
                    destSrcBitmap.bottom = (int) (destSrc.top + (destSrc.bottom - destSrc.top) * ((float) heightSrc / (float) widthSrc));
                }

            } else {
                if (rectSrc.left == 0) {
                    destSrcBitmap.left = (int) (destSrc.right - (destSrc.right - destSrc.left) * ((float) widthSrc / (float) heightSrc));
                } else {
                    destSrcBitmap.right = (int) (destSrc.left + (destSrc.right - destSrc.left) * ((float) widthSrc / (float) heightSrc));
                }


            }

            // White disc under the bitmap layers, so transparent pixels show white rather than the
            // image behind the glass.
            canvas.drawCircle((destSrc.left + destSrc.right) / 2f, (destSrc.top + destSrc.bottom) / 2f, destSrc.width() / 2f, paintWhite);


            matrix.reset();

            // zoom the bitmap around the dragging point into the magnifier circle
            matrix.setScale(scaleXY, scaleXY);
            // The scale applies first, then the translation moves the scaled dragging point onto
            // the glass center: dragging x 100 becomes 300, then shifts by -300 plus the center x.
            matrix.postTranslate(-mDraggingPoint.x * scaleXY + destSrc.left + destSrc.width() / 2, -mDraggingPoint.y * scaleXY + destSrc.top + destSrc.height() / 2);

            bitmapShader.setLocalMatrix(matrix);
            // Giving the cut shader the same matrix zooms both layers around the same bitmap
            // point.
            if (originAutoCutBitmap != null) {
                bitmapShaderAutoCut.setLocalMatrix(matrix);
                canvas.drawCircle((destSrc.left + destSrc.right) / 2f, (destSrc.top + destSrc.bottom) / 2f, destSrc.width() / 2f, painAutoCut);

            }
            // Drawn after the cut layer, so opaque source pixels cover it.
            canvas.drawCircle((destSrc.left + destSrc.right) / 2f, (destSrc.top + destSrc.bottom) / 2f, destSrc.width() / 2f, painCircleNew);


            // Yellow ring around the glass, followed by a small ring at its center marking the
            // magnified point.
            canvas.drawCircle((destSrc.left + destSrc.right) / 2f, (destSrc.top + destSrc.bottom) / 2f, destSrc.width() / 2f, paintBorder);

            canvas.drawCircle((destSrc.right - destSrc.left) / 2f + destSrc.left, (destSrc.bottom - destSrc.top) / 2f + destSrc.top, radiusCircle, paintCircle);

        }

    }

    public float convertDpToPixel(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // densityDpi over 160 gives the scale: 140 dp at 480 dpi is 420 px.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private Path path = new Path();


    public void setPath(Path copy) {
        Log.d("testPath", "setPath: ");
        // Resetting first makes addPath replace the stored outline instead of appending to it; the
        // segments are copied into this view's own Path.
        path.reset();
        path.addPath(copy);
    }

    public void resetPath() {
        if (!path.isEmpty())
            path.reset();
    }
}
