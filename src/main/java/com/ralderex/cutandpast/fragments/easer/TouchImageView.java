package com.ralderex.cutandpast.fragments.easer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its bitmap into the view and lets two fingers zoom and move it; one finger
 * moves it too unless setPan(false). getCurrentZoom and getTransForm are the scale and the
 * translation that take bitmap pixels to view pixels: view x = bitmap x * zoom + translation x.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private boolean pan = true;
    private float lastX, lastY, lastDistance;
    // -1 makes the next move only take its points as the reference.
    private int lastPointerCount = -1;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A new bitmap starts fitted and centred again.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * false keeps one finger from moving the image, so it can draw on it instead.
     */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public float getCurrentZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Two fingers scale around their midpoint by the change of their distance and move the image
     * with the midpoint. A change in the number of fingers only takes new reference points.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        float distance = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            if (count > 1 && lastDistance > 0 && distance > 0) {
                float scale = distance / lastDistance;
                matrix.postScale(scale, scale, x, y);
                matrix.postTranslate(x - lastX, y - lastY);
            } else if (count == 1 && pan) {
                matrix.postTranslate(x - lastX, y - lastY);
            }
            setImageMatrix(matrix);
            invalidate();
        }
        int action = event.getActionMasked();
        lastPointerCount = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN ? count : -1;
        lastX = x;
        lastY = y;
        lastDistance = distance;
        return true;
    }
}
