/*
 * Custom view that stretches a mask bitmap over its whole area and draws a small touch circle,
 * with a larger circle a fixed distance above it. A press clears the erase path, and the circle
 * center then follows the finger, redrawing on each move. Circle size and offset are given in dp
 * and converted to pixels on each change.
 */
package com.ralderex.cutandpast.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralderex.cutandpast.R;

import java.util.ArrayList;

public class AutoCutView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);       // Mặc định
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);       //Vẽ vòng tròn lớn
    private Paint mCircleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path mErasePath = new Path();        // Đường vẽ xóa
    private ArrayList<Point> mPoints = new ArrayList<>();
    private Bitmap maskBitmap;

    private Rect destRct;
    private Rect srcRct;

    private float xCircle = 0;
    private float yCircle = 0;
    /**
     * Field initializers run after the View super constructor, so getResources works here; at
     * density 2 these defaults are a 48 px radius and a 200 px offset.
     */
    private float eraseSize = convertDpToPx(24f);
    private float eraseOffset = convertDpToPx(100f);


    public AutoCutView(Context context) {
        super(context);
        init();
    }

    public AutoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AutoCutView(Context context, AttributeSet attrs, int defStyle, int res) {
        super(context, attrs, defStyle, res);
        init();
    }


    public void init() {
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAutoCut));
        mCirclePaint.setColor(Color.parseColor("#FFC961"));
        mCircleLinePaint.setColor(Color.parseColor("#FFC961"));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before any touch, the circles rest at the horizontal center and two thirds down, e.g.
        // (540, 1200) in a 1080 by 1800 view; every measure pass puts them back there.
        xCircle = getMeasuredWidth() / 2f;
        yCircle = getMeasuredHeight() / 1.5f;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Drawn back to front, so the circles land on top of the mask.
        drawMaskBitmap(canvas);
        drawErasePath(canvas);
        drawSmallCircle(canvas);
        drawLargeCircle(canvas);
    }

    private void drawErasePath(Canvas canvas) {

    }

    private void drawMaskBitmap(Canvas canvas) {
        // Rebuilt on every draw from the current size, since setBitmap may run before layout while
        // the view is still 0 by 0.
        destRct = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(maskBitmap, srcRct, destRct, null);
    }

    // Vẽ vòng tròn nhỏ
    private void drawSmallCircle(Canvas canvas) {
        canvas.drawCircle(xCircle, yCircle, convertDpToPx(5f), mCirclePaint);
    }

    // Vẽ vòng tròn lớn ở trên
    private void drawLargeCircle(Canvas canvas) {
        // Centered eraseOffset above the touch point with radius eraseSize; with the defaults at
        // density 2, a touch at y 1200 puts the center at y 1000.
        canvas.drawCircle(xCircle, yCircle - eraseOffset, eraseSize, mCirclePaint);

    }

    private void onMove(float x, float y) {
        xCircle = x;
        yCircle = y;
        postInvalidate();
    }

    private void onDown(float x, float y) {
        mErasePath.reset();
        xCircle = x;
        yCircle = y;
        invalidate();
    }

    public void setEraseSize(float eraseSize) {
        // Takes dp, not pixels: 30 at density 3 stores 90 px.
        this.eraseSize = convertDpToPx(eraseSize);
        invalidate();
    }

    public void setEraseOffset(float eraseOffset) {
        this.eraseOffset = convertDpToPx(eraseOffset);
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
        // The source rectangle covers the whole bitmap, so drawMaskBitmap scales all of it to the
        // view without keeping its aspect ratio.
        srcRct = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        destRct = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                onDown(x, y);
                // a press also moves the circles to the touch point
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                onMove(x, y);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public Float convertDpToPx(Float valueInDp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels are dp times the display density, e.g. 5 dp is 15 px at density 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

}
