package com.ralderex.stickerview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Text view that fits its text size to its content box by searching between mMinTextSize and
 * mMaxTextSize. Changes only set mNeedsResize, and the resize itself runs in onLayout once the
 * bounds are known.
 */
public class AutoResizeTextView extends TextViewEditor {
    public static final float MIN_TEXT_SIZE = 26;
    public static final float MAX_TEXT_SIZE = 5000;
    /**
     * Caps the bisection at 31 iterations. With the default range 26..5000 the gap drops to 1 or
     * below after 13 halvings (4974 / 2^13 ≈ 0.6), so the cap only matters for much wider ranges.
     */
    private static final int BISECTION_LOOP_WATCH_DOG = 32;
    private static final String mEllipsis = "...";
    private OnTextResizeListener mTextResizeListener;
    private KeyImeChange keyImeChangeListener;
    private boolean mNeedsResize = false;
    private float mTextSize;
    private float mMaxTextSize = MAX_TEXT_SIZE;
    private float mMinTextSize = MIN_TEXT_SIZE;
    private float mSpacingMult = 1.0f; // Default value in TextView class
    private float mSpacingAdd = 0.0f;  // Default value in TextView class
    private boolean mAddEllipsis = true;

    public AutoResizeTextView(final Context context) {
        this(context, null);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);

        // This is the size resetTextSize restores. Every setTextSize call replaces it, including
        // the one at the end of resizeText.
        mTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // TextView can call this from its own constructor before mTextSize is assigned. mTextSize
        // is then 0, and resetTextSize skips the reset.
        mNeedsResize = true;
        // Since this view may be reused, it is good to reset the text size
        resetTextSize();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
                                 final int oldh) {
        // Only marks the view; the size is recomputed in onLayout with the new bounds.
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
        }
    }

    /**
     * Set the listener that will be notified when the text is resized.
     *
     * @param onTextResizeListener Listener that will be notified when the text is resized.
     */
    public void setOnResizeListener(final OnTextResizeListener onTextResizeListener) {
        mTextResizeListener = onTextResizeListener;
    }

    /**
     * Set the text size of the text and remember it as the size to reset to.
     */
    @Override
    public void setTextSize(final float size) {
        super.setTextSize(size);
        mTextSize = getTextSize();
    }

    /**
     * Set the text size of the text and remember it as the size to reset to.
     */
    @Override
    public void setTextSize(final int unit, final float size) {
        super.setTextSize(unit, size);
        mTextSize = getTextSize();
    }

    /**
     * {@inheritDoc}
     * <p>
     * We override this method to retrieve the new spacing multiplier and spacing addition.
     */
    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    /**
     * Set the upper text size limit and invalidate the view.
     *
     * @param maxTextSize max text size.
     */
    public void setMaxTextSize(final float maxTextSize) {
        mMaxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return upper text size limit.
     *
     * @return Upper text size limit.
     */
    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    /**
     * Set the lower text size limit and invalidate the view.
     *
     * @param minTextSize Min text size.
     */
    @Override
    public void setMinTextSize(final float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return lower text size limit.
     *
     * @return Lower text size limit.
     */
    public float getMinTextSize() {
        return mMinTextSize;
    }

    /**
     * Set flag to add ellipsis to text that overflows at the smallest text size. Default is 'true'.
     *
     * @param addEllipsis Flag to indicate whether ellipsis should be added.
     */
    public void setAddEllipsis(final boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }

    /**
     * Return flag to add ellipsis to text that overflows at the smallest text
     * size.
     *
     * @return Flag to indicate whether ellipsis should be added.
     */
    public boolean getAddEllipsis() {
        return mAddEllipsis;
    }

    /**
     * Reset the text to the original size
     */
    public void resetTextSize() {
        // Skips the reset while mTextSize is still 0 or negative.
        if (mTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        if (changed || mNeedsResize) {
            // Compound padding also subtracts any compound drawables, so the text only gets the
            // space left beside them.
            final int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            final int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Resize the text size with default width and height
     */
    public void resizeText() {
        // Unlike onLayout, this uses plain padding, so compound drawables are not subtracted here.
        final int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
        final int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(widthLimit, heightLimit);
    }

    /**
     * Resize the text size with specified width and height
     *
     * @param width  width.
     * @param height height.
     */
    public void resizeText(final int width, final int height) {
        final CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no
        // text or if mTextSize has not been initialized
        if (text == null || text.length() == 0 || height <= 0 || width <= 0
                || mTextSize == 0) {
            return;
        }

        // Get the text view's paint object
        final TextPaint textPaint = getPaint();

        // Store the current text size
        final float oldTextSize = textPaint.getTextSize();

        // Bisect between the lower and upper limits without changing them
        float lowTextSize = mMinTextSize;
        float highTextSize = mMaxTextSize;
        getTextHeight(text, textPaint, width, lowTextSize + highTextSize);
        int loopCount = 1;
        // lowTextSize only takes sizes that fitted and highTextSize only sizes that overflowed.
        // lowTextSize therefore ends as the largest tested size that fits, or mMinTextSize when
        // nothing fits.
        while (loopCount < BISECTION_LOOP_WATCH_DOG && ((highTextSize - lowTextSize) > 1)) {
            final float targetTextSize = (lowTextSize + highTextSize) / 2;

            final int tempHeight = getTextHeight(text, textPaint, width,
                    targetTextSize);

            // A height equal to the limit counts as fitting.
            if (tempHeight > height) {
                highTextSize = targetTextSize;
            } else {
                lowTextSize = targetTextSize;
            }

            loopCount++;
        }

        final int newTextHeight = getTextHeight(text, textPaint, width, lowTextSize);

        // Text still overflows at the smallest size
        if (mAddEllipsis && lowTextSize == mMinTextSize && newTextHeight > height) {
            final TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(lowTextSize);
            final StaticLayout layout = new StaticLayout(text, paint, width,
                    Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, false);
            if (layout.getLineCount() > 0) {
                layout.getLineForVertical(height);
            }
        }

        // This goes through the override in this class, so the fitted size also becomes the size
        // later resets restore.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowTextSize);
        // Reapplies the stored spacing so the view lays out with the same values the measuring
        // layouts used.
        setLineSpacing(mSpacingAdd, mSpacingMult);

        if (mTextResizeListener != null) {
            mTextResizeListener.onTextResize(this, oldTextSize, lowTextSize);
        }

        // Cleared only here, so the early return above leaves the flag set for the next layout
        // pass.
        mNeedsResize = false;
    }

    // Set the text size of the text paint object and use a static layout to
    // render text off screen before measuring
    private int getTextHeight(final CharSequence source, final TextPaint originalPaint, final int width,
                              final float textSize) {
        // Probing works on a copy so trial sizes never change the view's own paint.
        final TextPaint paint = new TextPaint(originalPaint);
        paint.setTextSize(textSize);
        final StaticLayout layout = new StaticLayout(source, paint, width,
                Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
        return layout.getHeight();
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        if (null != keyImeChangeListener) {

            keyImeChangeListener.onKeyIme(keyCode, event);
        }

        // Returning false lets the key continue to normal handling; the listener only observes it.
        return false;
    }

    /**
     * Interface definition for a callback to be invoked when the text size
     * changes.
     */
    public interface OnTextResizeListener {
        /**
         * This method will be called when the text size changes.
         *
         * @param oldSize The size before
         * @param newSize The size the it has changed to
         */
        void onTextResize(TextView textView, float oldSize, float newSize);
    }

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }
}
