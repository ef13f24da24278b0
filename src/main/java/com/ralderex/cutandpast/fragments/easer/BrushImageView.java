/*
 * Custom image view that paints a brush cursor on top of its normal image drawing: a small filled
 * dot at (centerx, centery) and a ring of radius width drawn offset pixels above it, both in the
 * same color resource. The constructors derive this geometry from the display density and keep it
 * in public fields, so other code can move or resize the cursor and then invalidate to redraw it.
 * setUpdate swaps the held bitmap and triggers a redraw.
 */
package com.ralderex.cutandpast.fragments.easer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.utils.PhotorTool;

public class BrushImageView extends AppCompatImageView {
    private Bitmap bitmap;

    private Matrix matrix;
    private Paint paint;
    private Paint dotPaint;
    private Paint ringPaint;

    private BitmapShader shader;
    public PointF zoomPos;
    public boolean zooming = false;
    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    DisplayMetrics metrics;
    int density;
    int alpha = 200;
    public float offset;
    public float centerx;
    public float centery;
    public float width;
    public float smallRadius;

    public BrushImageView(Context context) {
        super(context);

        metrics = getResources().getDisplayMetrics();
        // The cast truncates the density, so a 2.75 screen gives 2, and offset becomes 200 px
        // rather than 275.
        density = (int) metrics.density;

        offset = density * 100;
        centerx = density * 166;
        centery = density * 200;
        // When the view is created in code the ring radius is a fixed 50 px, while the XML
        // constructor below scales 33 by density, e.g. 99 px at density 3.
        width = 50f;
        smallRadius = 3 * density;

        init();
    }

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        metrics = getResources().getDisplayMetrics();
        density = (int) metrics.density;

        offset = density * 100;
        centerx = density * 166;
        centery = density * 200;
        width = 33f * density;
        smallRadius = 3 * density;
        init();

    }

    private void init() {

        zoomPos = new PointF(0, 0);

        matrix = new Matrix();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        paint.setStyle(Paint.Style.FILL);


        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getContext().getResources().getColor(R.color.colorTextCrop));
        strokePaint.setStrokeWidth(10);

        dotPaint = new Paint();

        dotPaint.setColor(getContext().getResources().getColor(R.color.colorTextCrop));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);


        ringPaint = new Paint();
        ringPaint.setColor(getContext().getResources().getColor(R.color.colorTextCrop));
        ringPaint.setStyle(Paint.Style.STROKE);

        ringPaint.setAntiAlias(true);
        // The ring stroke width is given in dp and converted to pixels, separately from the
        // geometry fields above.
        ringPaint.setStrokeWidth(PhotorTool.convertDpToPixel(4, getContext()));


    }

    public void setUpdate(Bitmap bitmap) {

        // The view's own drawable is cleared before the new bitmap is stored, and invalidate then
        // schedules onDraw to repaint the dot and ring.
        setImageBitmap(null);
        this.bitmap = null;

        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerx, centery, smallRadius, dotPaint);
        canvas.drawCircle(centerx, centery - offset, width, ringPaint);
    }

}
