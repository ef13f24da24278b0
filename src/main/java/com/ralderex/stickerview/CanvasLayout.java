/*
 * A canvas that holds image and text sticker views at absolute positions, centers each new sticker
 * over a given photo view and plays a zoom animation when a sticker is added. An image sticker's
 * bitmap is first shrunk so it fits the canvas minus a density-scaled margin. The layout keeps one
 * focused sticker of each kind in public fields. Adding a sticker unfocuses the previous one of
 * the same kind before replacing it. The two listeners are passed to image stickers when they are
 * created, so they should be set before stickers are added.
 */
package com.ralderex.stickerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

/**
 * 画布
 */
public class CanvasLayout extends AbsoluteLayout {

    /**
     * Margin in dp; scaleBitmap takes three of these, scaled by display density, off each canvas
     * dimension to get the space an image sticker may fill.
     */
    private static final int MIN_MARGIN_DP = 30;
    public static boolean isCanFocus = false;
    /**
     * Current sticker of each kind; every add replaces the reference, so at most one image and one
     * text sticker are tracked.
     */
    public ImageStickerLayout onFocusImageView;
    public TextStickerLayout onFocusTextView;
    private Context context;
    /**
     * Last sticker built by the add methods, overwritten on every add.
     */
    private ImageStickerLayout moveScaleImageView;
    private TextStickerLayout moveScaleTextView;
    private ChooseStickerListener chooseStickerListener;
    private EditStickerListener editStickerListener;

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setChooseStickerListener(ChooseStickerListener chooseStickerListener) {
        this.chooseStickerListener = chooseStickerListener;
    }

    /**
     * 缩放图片
     */
    private Bitmap scaleBitmap(View canvasView, Bitmap srcBitmap, Context context) {
        // Example: with density 2 on a 1080x1920 canvas the limits are 900x1740; a 1800x1200
        // bitmap gives factors 2.0 and about 0.69, the larger wins and the result is 900x600.
        float density = context.getResources().getDisplayMetrics().density;
        int imageWidth = (int) (canvasView.getWidth() - MIN_MARGIN_DP * 3 * density);
        int imageHeight = (int) (canvasView.getHeight() - MIN_MARGIN_DP * 3 * density);
        // Bitmaps that already fit both limits are returned unchanged, so images are only ever
        // shrunk, never enlarged.
        if (imageWidth >= srcBitmap.getWidth() && imageHeight >= srcBitmap.getHeight()) {
            return srcBitmap;
        }

        float widthScaleFactor = srcBitmap.getWidth() * 1.0f / imageWidth;
        float heightScaleFactor = srcBitmap.getHeight() * 1.0f / imageHeight;
        // Dividing both sides by the larger ratio brings both within their limits and keeps the
        // aspect ratio.
        float scaleFactor = widthScaleFactor > heightScaleFactor ? widthScaleFactor : heightScaleFactor;
        int realWidth = (int) (srcBitmap.getWidth() / scaleFactor);
        // On a canvas smaller than the margin the limit and the factor turn negative, and so would
        // the size; abs makes it positive.
        realWidth = Math.abs(realWidth);
        int realHeight = (int) (srcBitmap.getHeight() / scaleFactor);
        realHeight = Math.abs(realHeight);
        return Bitmap.createScaledBitmap(srcBitmap, realWidth, realHeight, true);
    }

    public void setEditStickerListener(EditStickerListener editStickerListener) {
        this.editStickerListener = editStickerListener;
    }

    /**
     * 增加图片贴图
     *
     * @param stickerBitmap      贴图的背景
     * @param photo              编辑的图片
     */
    public ImageStickerLayout addImageStickerView(Bitmap stickerBitmap, final View photo) {
        if (stickerBitmap == null) {
            return null;
        }

                // The listeners are passed as they are at this moment; setting them later does not
                // reach stickers already created.
                Bitmap scaledBitmap = scaleBitmap(CanvasLayout.this, stickerBitmap, context);
                moveScaleImageView = new ImageStickerLayout(scaledBitmap, context, CanvasLayout.this, chooseStickerListener);
                moveScaleImageView.setEditStickerListener(editStickerListener);
                if (onFocusImageView != null) {
                    onFocusImageView.unFocus(false);
                    onFocusImageView = null;
                }
                onFocusImageView = moveScaleImageView;
                AbsoluteLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
                layoutParams.x = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
                layoutParams.y = Resources.getSystem().getDisplayMetrics().heightPixels / 3;
                moveScaleImageView.setLayoutParams(layoutParams);
                moveScaleImageView.setImage(scaledBitmap);
                // Measuring with UNSPECIFIED specs yields the sticker's natural size, which the
                // centering below needs.
                int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                moveScaleImageView.measure(wSpec, hSpec);
                int h = moveScaleImageView.getMeasuredHeight();
                int w = moveScaleImageView.getMeasuredWidth();

                // Centers the sticker over the photo, which must already be laid out; a zero-size
                // photo or a sticker larger than the photo gives negative offsets.
                layoutParams.x = (photo.getWidth() - w) / 2;
                layoutParams.y = (photo.getHeight() - h) / 2;
                moveScaleImageView.setLayoutParams(layoutParams);

                addAnimationToStickerView(moveScaleImageView);
                addView(moveScaleImageView);
                moveScaleImageView.unFocus(true);

        return onFocusImageView;
    }


    /**
     * 增加文字贴图
     */
    public TextStickerLayout addTextStickerView(View photoView) {
        // Uses the app name string as placeholder text.
        return addTextStickerView(getResources().getString(R.string.app_name), photoView);
    }

    public TextStickerLayout addTextStickerView(String text,  View photoView) {
        moveScaleTextView = new TextStickerLayout(context,this);
        if (onFocusTextView != null) {
            onFocusTextView.unFocus();
            onFocusTextView = null;
        }
        onFocusTextView = moveScaleTextView;
        // Starts at 300,300, but this same params object gets new x and y after measuring and
        // addView lays the child out with it, so the centered position is the one used.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 300, 300);

        moveScaleTextView.setLayoutParams(layoutParams);
        moveScaleTextView.setText(text,photoView);
        int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        moveScaleTextView.measure(wSpec, hSpec);
        int h = moveScaleTextView.getMeasuredHeight();
        int w = moveScaleTextView.getMeasuredWidth();
        layoutParams.x = (photoView.getWidth() - w) / 2;
        layoutParams.y = (photoView.getHeight() - h) / 2;
        addAnimationToStickerView(moveScaleTextView);
        addView(moveScaleTextView);
        moveScaleTextView.focus();
        return onFocusTextView;
    }

    /**
     * Unlike unFocusImageSticker, the reference is kept, so focusTextSticker can refocus the same
     * sticker later.
     */
    public void unFocusTextSticker() {
        if (onFocusTextView != null) {
            onFocusTextView.unFocus();
        }
    }

    public TextStickerLayout focusTextSticker() {
        if (onFocusTextView != null) {
            onFocusTextView.focus();
            return onFocusTextView;
        }
        return null;
    }

    public void unFocusImageSticker() {
        if (onFocusImageView != null) {
            onFocusImageView.unFocus(false);
            // Clearing the reference makes focusImageSticker return null until another image
            // sticker is added.
            onFocusImageView = null;
        }
    }

    public ImageStickerLayout focusImageSticker() {
        if (onFocusImageView != null) {
            onFocusImageView.focus();
            return onFocusImageView;
        }
        return null;
    }

    public ImageStickerLayout getFocusImageView() { return onFocusImageView;}


    private void addAnimationToStickerView(View view) {
        Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_bounce);
        view.startAnimation(zoomIn);
    }

    private Animation getAnimation(int startTime, View view) {
        // Moves the view from half its height above its place down to rest with a bounce over 1000
        // ms.
        TranslateAnimation ta = new TranslateAnimation(0, 0, -view.getHeight() / 2, 0);
        ta.setStartTime(startTime);
        ta.setInterpolator(new BounceInterpolator());
        ta.setDuration(1000);
        return ta;
    }
}
