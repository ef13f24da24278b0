package com.ralderex.stickerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable text of a text sticker. Besides the text itself it draws outer shadows and an outer
 * stroke behind the letters. The text is drawn once per effect; while the sticker is scaled
 * (isScale) only the plain text is drawn.
 */
public class TextViewEditor extends EditText {
    /**
     * Set by TextStickerLayout while a finger scales or moves the sticker.
     */
    public boolean isScale;
    private final List<ShadowText> outerShadows = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    /**
     * While true, the colour changes made inside onDraw do not schedule another draw.
     */
    private boolean frozen;

    public TextViewEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lower limit of a fitted text size. A plain editor does not fit its text, so it keeps
     * nothing; AutoResizeTextView overrides it.
     */
    public void setMinTextSize(float minTextSize) {
    }

    public void setTxtColor(int color, boolean bold) {
        setTextColor(color);
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    public void setOuterStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        // A radius of 0 would remove the paint's shadow layer instead of drawing a sharp one.
        outerShadows.add(new ShadowText(color, radius == 0 ? 0.0001f : radius, dx, dy));
        invalidate();
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        invalidate();
    }

    /**
     * Inner shadows are never added to a sticker text, so there is none to remove.
     */
    public void clearInnerShadows() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isScale || (outerShadows.isEmpty() && strokeWidth <= 0)) {
            super.onDraw(canvas);
            return;
        }
        frozen = true;
        ColorStateList textColors = getTextColors();
        TextPaint paint = getPaint();
        for (ShadowText shadow : outerShadows) {
            setTextColor(shadow.color);
            paint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        paint.clearShadowLayer();
        if (strokeWidth > 0) {
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
        }
        setTextColor(textColors);
        super.onDraw(canvas);
        frozen = false;
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }
}
