// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), which is not served: see the
// class comment below.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo), in the modified
 * form the app used, which also cuts along a path drawn by the finger; the library is not served.
 * Shows a bitmap fitted into the view with a crop frame that one finger moves (inside it) or
 * resizes (at a corner). The cut is the frame, the oval inside it, or a shape path (SVG path data
 * in a 24x24 box) stretched over it; in draw mode the finger draws a path instead, which is
 * closed when the finger lifts. The cropped bitmap is the bounds of that outline, with the pixels
 * outside it transparent.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /**
     * Answers getCroppedImageAsync on the main thread.
     */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The cut, or null when there was nothing to cut (no image, or no drawn path).
         */
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private Path shapePath;
    private boolean drawMode;
    // the frame and the drawn path are kept in bitmap pixels
    private final RectF frame = new RectF();
    private final Path drawPath = new Path();
    private final Matrix matrix = new Matrix();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCropImageCompleteListener listener;
    private int corner = -1;
    private boolean moving;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows a new bitmap with the frame over all of it and no drawn path.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        drawPath.reset();
        if (bitmap != null) {
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        shapePath = null;
        invalidate();
    }

    /**
     * Cuts to this SVG path data (drawn in a 24x24 box) stretched over the frame; null goes back
     * to the crop shape.
     */
    public void setCropShapePath(String pathData) {
        shapePath = pathData == null ? null : PathDataParser.parse(pathData);
        invalidate();
    }

    /**
     * true: the finger draws the cut path; false: the finger moves and resizes the frame.
     */
    public void setDrawPathMode(boolean drawMode) {
        this.drawMode = drawMode;
        drawPath.reset();
        invalidate();
    }

    public void resetDrawPath() {
        drawPath.reset();
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Cuts on a worker thread and answers the listener on the main thread.
     */
    public void getCroppedImageAsync() {
        Bitmap source = bitmap;
        Path outline = getOutline();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap result = crop(source, outline);
            main.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, new CropResult(result));
                }
            });
        }).start();
    }

    /**
     * The cut outline in bitmap pixels.
     */
    private Path getOutline() {
        Path outline = new Path();
        if (drawMode) {
            outline.addPath(drawPath);
        } else if (shapePath != null) {
            Matrix toFrame = new Matrix();
            toFrame.setRectToRect(new RectF(0, 0, 24, 24), frame, Matrix.ScaleToFit.FILL);
            shapePath.transform(toFrame, outline);
        } else if (cropShape == CropShape.OVAL) {
            outline.addOval(frame, Path.Direction.CW);
        } else {
            outline.addRect(frame, Path.Direction.CW);
        }
        return outline;
    }

    private static Bitmap crop(Bitmap source, Path outline) {
        if (source == null || outline.isEmpty()) {
            return null;
        }
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        if (!area.intersect(0, 0, source.getWidth(), source.getHeight()) || area.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-area.left, -area.top);
        canvas.clipPath(outline);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    /**
     * Fits the bitmap into the view, centred.
     */
    private void updateMatrix() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        Path outline = getOutline();
        outline.transform(matrix);
        canvas.drawPath(outline, linePaint);
        if (!drawMode && (shapePath != null || cropShape == CropShape.OVAL)) {
            RectF viewFrame = new RectF();
            matrix.mapRect(viewFrame, frame);
            canvas.drawRect(viewFrame, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        float scale = matrix.mapRadius(1f);
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (drawMode) {
                    drawPath.reset();
                    drawPath.moveTo(x, y);
                } else {
                    corner = findCorner(x, y, 24 * getResources().getDisplayMetrics().density / scale);
                    moving = corner < 0 && frame.contains(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawMode) {
                    drawPath.lineTo(x, y);
                } else if (corner >= 0) {
                    resizeFrame(x, y);
                } else if (moving) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawMode) {
                    drawPath.lineTo(x, y);
                    drawPath.close();
                }
                corner = -1;
                moving = false;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Corners 0..3: left-top, right-top, right-bottom, left-bottom; -1 when none is near.
     */
    private int findCorner(float x, float y, float radius) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= radius) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the held corner, inside the bitmap, keeping the frame at least 10 pixels across.
     */
    private void resizeFrame(float x, float y) {
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        if (corner == 0 || corner == 3) {
            frame.left = Math.min(x, frame.right - 10);
        } else {
            frame.right = Math.max(x, frame.left + 10);
        }
        if (corner == 0 || corner == 1) {
            frame.top = Math.min(y, frame.bottom - 10);
        } else {
            frame.bottom = Math.max(y, frame.top + 10);
        }
    }
}
