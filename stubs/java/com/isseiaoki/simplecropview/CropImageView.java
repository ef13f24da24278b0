// Stand-in for SimpleCropView (com.isseiaoki.simplecropview): shows the image loaded from a Uri
// with a crop frame whose ratio follows setCropMode or setCustomRatio; the frame is moved by
// dragging inside it and resized by dragging a corner. crop(uri) returns the framed region at the
// source resolution, and the listner is told whenever the frame changes.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {
    /** Longest side of the shown bitmap when a thumbnail is asked for. */
    private static final int THUMBNAIL_SIZE = 1024;

    public enum CropMode {
        /**
         * This stub has only four modes; SimpleCropView's CropMode also has others, such as
         * FIT_IMAGE, RATIO_4_3 and CIRCLE.
         */
        FREE(0, 0), SQUARE(1, 1), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final float ratio;

        CropMode(int width, int height) {
            this.ratio = height == 0 ? 0 : (float) width / height;
        }
    }

    public interface Listner {
        void onFrameChanged();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSize;

    private int sourceWidth;
    private int sourceHeight;
    /** The crop frame in source image pixels; null until an image has loaded. */
    private RectF frame;
    /** Frame width over height; 0 leaves the frame free. */
    private float ratio;
    private Listner listner;

    // touch state: the corner being dragged (0..3 clockwise from top left), -1 for a move
    private int dragCorner;
    private boolean dragging;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSize = 24 * density;
        setScaleType(ScaleType.FIT_CENTER);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /** No debug output. */
    public void setDebug(boolean debug) {
    }

    public void listner(Listner listner) {
        this.listner = listner;
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    /**
     * Sets the frame's ratio; the frame becomes the largest one of that ratio centred on the image.
     */
    public void setCropMode(CropMode mode) {
        setRatio(mode.ratio);
    }

    /** As setCropMode, for a frame of ratioX:ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        setRatio((float) ratioX / ratioY);
    }

    private void setRatio(float ratio) {
        this.ratio = ratio;
        if (sourceWidth > 0) {
            frame = fitFrame(0, 0, sourceWidth, sourceHeight);
            frameChanged();
        }
    }

    private RectF fitFrame(float left, float top, float right, float bottom) {
        float w = right - left;
        float h = bottom - top;
        if (ratio > 0) {
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    private void frameChanged() {
        invalidate();
        if (listner != null) {
            listner.onFrameChanged();
        }
    }

    /**
     * The image is decoded as stored, with no turn for an EXIF orientation, whereas SimpleCropView
     * applies the EXIF rotation when it loads an image.
     */
    private static Bitmap decode(Context context, Uri uri, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private static BitmapFactory.Options bounds(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode " + uri);
        }
        return options;
    }

    /** Where the image sits in the view: fitted and centred, as FIT_CENTER draws it. */
    private RectF imageRect() {
        float scale = scale();
        float w = sourceWidth * scale;
        float h = sourceHeight * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /** View pixels per source pixel. */
    private float scale() {
        if (sourceWidth == 0 || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        return Math.min((float) getWidth() / sourceWidth, (float) getHeight() / sourceHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null) {
            return;
        }
        RectF image = imageRect();
        float scale = scale();
        RectF viewFrame = new RectF(image.left + frame.left * scale, image.top + frame.top * scale,
                image.left + frame.right * scale, image.top + frame.bottom * scale);
        canvas.drawRect(image.left, image.top, image.right, viewFrame.top, shadePaint);
        canvas.drawRect(image.left, viewFrame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, viewFrame.top, viewFrame.left, viewFrame.bottom, shadePaint);
        canvas.drawRect(viewFrame.right, viewFrame.top, image.right, viewFrame.bottom, shadePaint);
        canvas.drawRect(viewFrame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame == null) {
            return false;
        }
        RectF image = imageRect();
        float scale = scale();
        // touch point in source pixels
        float x = (event.getX() - image.left) / scale;
        float y = (event.getY() - image.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = touchSize / scale;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                        {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                        dragCorner = i;
                    }
                }
                dragging = dragCorner >= 0 || frame.contains(x, y);
                lastX = x;
                lastY = y;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (dragCorner < 0) {
                    moveFrame(x - lastX, y - lastY);
                } else {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                frameChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, sourceWidth - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, sourceHeight - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Drags corner dragCorner to (x, y), keeping the opposite corner and the ratio. */
    private void resizeFrame(float x, float y) {
        boolean right = dragCorner == 1 || dragCorner == 2;
        boolean bottom = dragCorner == 2 || dragCorner == 3;
        float anchorX = right ? frame.left : frame.right;
        float anchorY = bottom ? frame.top : frame.bottom;
        float maxW = right ? sourceWidth - anchorX : anchorX;
        float maxH = bottom ? sourceHeight - anchorY : anchorY;
        float min = Math.min(sourceWidth, sourceHeight) / 10f;
        float w = Math.max(min, Math.min(right ? x - anchorX : anchorX - x, maxW));
        float h = Math.max(min, Math.min(bottom ? y - anchorY : anchorY - y, maxH));
        if (ratio > 0) {
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        frame.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }

    public class LoadRequest {
        private final Uri uri;
        private RectF initialFrameRect;
        private boolean useThumbnail;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** The first frame, in source image pixels; null gives the mode's default frame. */
        public LoadRequest initialFrameRect(RectF initialFrameRect) {
            this.initialFrameRect = initialFrameRect;
            return this;
        }

        /** Shows a down-sampled copy; the crop still reads the source at its full size. */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public void execute(LoadCallback callback) {
            Context context = getContext();
            EXECUTOR.execute(() -> {
                try {
                    BitmapFactory.Options size = bounds(context, uri);
                    int sample = 1;
                    while (useThumbnail && Math.max(size.outWidth, size.outHeight) / sample > THUMBNAIL_SIZE) {
                        sample *= 2;
                    }
                    Bitmap bitmap = decode(context, uri, sample);
                    mainHandler.post(() -> {
                        setImageBitmap(bitmap);
                        sourceWidth = size.outWidth;
                        sourceHeight = size.outHeight;
                        frame = initialFrameRect != null ? new RectF(initialFrameRect)
                                : fitFrame(0, 0, sourceWidth, sourceHeight);
                        frameChanged();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    });
                }
            });
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(CropCallback callback) {
            Context context = getContext();
            RectF region = frame == null ? null : new RectF(frame);
            EXECUTOR.execute(() -> {
                try {
                    if (region == null) {
                        throw new IllegalStateException("No image loaded");
                    }
                    Bitmap source = decode(context, uri, 1);
                    int left = Math.max(0, Math.round(region.left));
                    int top = Math.max(0, Math.round(region.top));
                    int width = Math.min(source.getWidth() - left, Math.round(region.width()));
                    int height = Math.min(source.getHeight() - top, Math.round(region.height()));
                    Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                    mainHandler.post(() -> callback.onSuccess(cropped));
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> callback.onError(e));
                }
            });
        }
    }
}
