package com.ralderex.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

/**
 * A movable image sticker in a focus frame with seven buttons: delete (top-left), eraser
 * (top-middle), edit (top-right), flip left-right (left-middle), copy (bottom-left), flip
 * top-bottom (bottom-middle) and scale-and-rotate (bottom-right). Dragging the image moves the
 * sticker. The original bitmap is kept in the StickerStyle; the image shows it filtered with the
 * sticker's brightness, contrast and saturation.
 */
public class ImageStickerLayout extends AbsoluteLayout {
    public static final int BUTTON_SIZE = 30;
    public static final int MIN_SIZE_CONTENT = 60;

    private final CanvasLayout parent;
    private final ChooseStickerListener chooseStickerListener;
    private EditStickerListener editStickerListener;
    private final StickerStyle stickerStyle;
    private Bitmap bitmapImage;

    private RelativeLayout contentLayout;
    private ImageView imageContent;
    private ImageView btnDelete, btnEraser, btnEdit, btnFlipLeftRight, btnCopy, btnFlipTopBottom, btnScaleAndRotate;
    private int size_btn, content_margin;
    private boolean isFocus;

    /**
     * The values shown now, and the ones of the last setFilter that setOldFilter goes back to.
     * Saturation 100 and contrast 0 leave the image as it is.
     */
    private int brightness, contrast, saturation = 100;
    private int oldBrightness, oldContrast, oldSaturation = 100;

    public ImageStickerLayout(Bitmap bitmap, Context context, CanvasLayout parent, ChooseStickerListener chooseStickerListener) {
        super(context);
        this.parent = parent;
        this.chooseStickerListener = chooseStickerListener;
        this.stickerStyle = new StickerStyle(bitmap);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size_btn = Math.round(BUTTON_SIZE * density);
        // The content is inset by half a button, so the buttons straddle its border.
        content_margin = size_btn / 2;

        contentLayout = new RelativeLayout(context);
        imageContent = new ImageView(context);
        imageContent.setScaleType(ImageView.ScaleType.FIT_XY);
        contentLayout.addView(imageContent, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(contentLayout);

        btnDelete = addButton(context, R.drawable.ic_exit);
        btnEraser = addButton(context, R.drawable.ic_sticker_eraser);
        btnEdit = addButton(context, R.drawable.ic_text_edit);
        btnFlipLeftRight = addButton(context, R.drawable.ic_flip_left_right);
        btnCopy = addButton(context, R.drawable.ic_text_copy);
        btnFlipTopBottom = addButton(context, R.drawable.ic_flip_top_bottom);
        btnScaleAndRotate = addButton(context, R.drawable.ic_text_rotate);
        setListener();
    }

    private ImageView addButton(Context context, int drawable) {
        ImageView button = new ImageView(context);
        button.setImageResource(drawable);
        addView(button);
        return button;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        imageContent.setOnTouchListener(new MoveTouchListener());
        btnScaleAndRotate.setOnTouchListener(new ScaleAndRotateTouchListener());
        btnDelete.setOnClickListener(view -> {
            parent.removeView(this);
            if (parent.onFocusImageView == this) {
                parent.onFocusImageView = null;
            }
            if (editStickerListener != null) {
                editStickerListener.deleteSticker();
            }
        });
        btnCopy.setOnClickListener(view -> {
            if (editStickerListener != null && editStickerListener.plusSticker()) {
                duplicate();
            }
        });
        btnEraser.setOnClickListener(view -> {
            if (editStickerListener != null) {
                editStickerListener.eraserSticker();
            }
            // The eraser works on the original; the filter is applied again after it.
            if (chooseStickerListener != null) {
                chooseStickerListener.chooseSticker(this, stickerStyle.getBitmap());
            }
        });
        btnEdit.setOnClickListener(view -> {
            if (editStickerListener != null) {
                editStickerListener.editSticker();
            }
        });
        btnFlipLeftRight.setOnClickListener(view -> {
            imageContent.setScaleX(-imageContent.getScaleX());
            if (editStickerListener != null) {
                editStickerListener.flipleftright();
            }
        });
        btnFlipTopBottom.setOnClickListener(view -> {
            imageContent.setScaleY(-imageContent.getScaleY());
            if (editStickerListener != null) {
                editStickerListener.fliptopbottom();
            }
        });
    }

    public void setEditStickerListener(EditStickerListener editStickerListener) {
        this.editStickerListener = editStickerListener;
    }

    /**
     * Shows the bitmap and sizes the sticker to it. The sticker must already hold
     * AbsoluteLayout.LayoutParams.
     */
    public void setImage(Bitmap bitmap) {
        setBitmapImage(bitmap);
        resize(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Sizes the content to contentWidth x contentHeight and puts the buttons on its border.
     */
    private void resize(int contentWidth, int contentHeight) {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        int w = contentWidth + size_btn;
        int h = contentHeight + size_btn;
        layoutParams.width = w;
        layoutParams.height = h;
        contentLayout.setLayoutParams(new LayoutParams(contentWidth, contentHeight, content_margin, content_margin));
        placeButton(btnDelete, 0, 0);
        placeButton(btnEraser, (w - size_btn) / 2, 0);
        placeButton(btnEdit, w - size_btn, 0);
        placeButton(btnFlipLeftRight, 0, (h - size_btn) / 2);
        placeButton(btnCopy, 0, h - size_btn);
        placeButton(btnFlipTopBottom, (w - size_btn) / 2, h - size_btn);
        placeButton(btnScaleAndRotate, w - size_btn, h - size_btn);
        setLayoutParams(layoutParams);
    }

    private void placeButton(View button, int x, int y) {
        button.setLayoutParams(new LayoutParams(size_btn, size_btn, x, y));
    }

    /**
     * Adds a copy half a button lower and to the right, with the same image, size, turn, flips
     * and filter values, and gives it the focus.
     */
    private void duplicate() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        ImageStickerLayout copy = new ImageStickerLayout(stickerStyle.getBitmap(), getContext(), parent, chooseStickerListener);
        copy.setEditStickerListener(editStickerListener);
        copy.setLayoutParams(new LayoutParams(layoutParams.width, layoutParams.height,
                layoutParams.x + content_margin, layoutParams.y + content_margin));
        copy.setBitmapImage(bitmapImage);
        copy.resize(layoutParams.width - size_btn, layoutParams.height - size_btn);
        copy.setRotation(getRotation());
        copy.imageContent.setScaleX(imageContent.getScaleX());
        copy.imageContent.setScaleY(imageContent.getScaleY());
        copy.brightness = brightness;
        copy.contrast = contrast;
        copy.saturation = saturation;
        copy.oldBrightness = oldBrightness;
        copy.oldContrast = oldContrast;
        copy.oldSaturation = oldSaturation;
        parent.addView(copy);
        copy.focus();
    }

    /**
     * Shows the frame and buttons and makes this the canvas's focused image sticker.
     */
    public void focus() {
        setButtonsVisibility(VISIBLE);
        contentLayout.setBackgroundResource(R.drawable.border_sticker);
        if (parent.onFocusImageView != null && parent.onFocusImageView != this) {
            parent.onFocusImageView.unFocus(false);
        }
        parent.onFocusImageView = this;
        isFocus = true;
    }

    /**
     * Hides the frame and buttons. With keepFocus the sticker stays the canvas's focused one (the
     * one the edit panel changes); without it the canvas lets it go.
     */
    public void unFocus(boolean keepFocus) {
        setButtonsVisibility(INVISIBLE);
        contentLayout.setBackground(null);
        isFocus = false;
        if (!keepFocus && parent.onFocusImageView == this) {
            parent.onFocusImageView = null;
        }
    }

    private void setButtonsVisibility(int visibility) {
        btnDelete.setVisibility(visibility);
        btnEraser.setVisibility(visibility);
        btnEdit.setVisibility(visibility);
        btnFlipLeftRight.setVisibility(visibility);
        btnCopy.setVisibility(visibility);
        btnFlipTopBottom.setVisibility(visibility);
        btnScaleAndRotate.setVisibility(visibility);
    }

    /**
     * Shows the original filtered with the current values, which become the ones setOldFilter
     * goes back to.
     */
    public void setFilter() {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new SaturationSubFilter(saturation / 100f));
        filter.addSubFilter(new ContrastSubFilter(1 + contrast / 100f));
        setBitmapImage(filter.processFilter(stickerStyle.getBitmap()));
        oldBrightness = brightness;
        oldContrast = contrast;
        oldSaturation = saturation;
    }

    /**
     * Goes back to the values of the last setFilter, dropping a preview that was not kept.
     */
    public void setOldFilter() {
        brightness = oldBrightness;
        contrast = oldContrast;
        saturation = oldSaturation;
        setFilter();
    }

    /**
     * Replaces the original that the filters start from; the image shown stays until the next
     * filter.
     */
    public void setBitmap(Bitmap bitmap) {
        stickerStyle.bitmap = bitmap;
    }

    /**
     * Shows the bitmap in the sticker, at the sticker's current size.
     */
    public void setBitmapImage(Bitmap bitmap) {
        bitmapImage = bitmap;
        imageContent.setImageBitmap(bitmap);
    }

    public StickerStyle getStickerStyle() {
        return stickerStyle;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    /**
     * Dragging the image moves the sticker. The first touch takes the focus from the other
     * sticker. Touches are ignored while the canvas refuses focus (CanvasLayout.isCanFocus).
     */
    private class MoveTouchListener implements OnTouchListener {
        private float startX, startY;
        private int startLeft, startTop;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!CanvasLayout.isCanFocus) {
                return false;
            }
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isFocus) {
                        focus();
                    }
                    bringToFront();
                    startX = event.getRawX();
                    startY = event.getRawY();
                    startLeft = layoutParams.x;
                    startTop = layoutParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    layoutParams.x = startLeft + Math.round(event.getRawX() - startX);
                    layoutParams.y = startTop + Math.round(event.getRawY() - startY);
                    setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * The bottom-right button scales the sticker about its centre by the ratio of the finger's
     * distances from the centre, and turns it by the angle the finger sweeps around it. Shrinking
     * the smaller side under MIN_SIZE_CONTENT is refused; the turn still applies.
     */
    private class ScaleAndRotateTouchListener implements OnTouchListener {
        private final int[] location = new int[2];
        private float centerX, centerY, startAngle, startRotation;
        private double startRadius;
        private int startWidth, startHeight;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            float dx, dy;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (editStickerListener != null) {
                        editStickerListener.moveSticker();
                    }
                    // The centre in screen coordinates, as getRawX/getRawY give the finger.
                    parent.getLocationOnScreen(location);
                    centerX = location[0] + layoutParams.x + layoutParams.width / 2f;
                    centerY = location[1] + layoutParams.y + layoutParams.height / 2f;
                    dx = event.getRawX() - centerX;
                    dy = event.getRawY() - centerY;
                    startRadius = Math.hypot(dx, dy);
                    startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    startRotation = getRotation();
                    startWidth = layoutParams.width - size_btn;
                    startHeight = layoutParams.height - size_btn;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dx = event.getRawX() - centerX;
                    dy = event.getRawY() - centerY;
                    setRotation(startRotation + (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle);
                    if (startRadius == 0) {
                        break;
                    }
                    double scale = Math.hypot(dx, dy) / startRadius;
                    int width = (int) Math.round(startWidth * scale);
                    int height = (int) Math.round(startHeight * scale);
                    if (scale < 1 && Math.min(width, height) < MIN_SIZE_CONTENT) {
                        break;
                    }
                    layoutParams.x = Math.round(centerX - location[0] - (width + size_btn) / 2f);
                    layoutParams.y = Math.round(centerY - location[1] - (height + size_btn) / 2f);
                    resize(width, height);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * The original bitmap of the sticker, which filters and the eraser start from.
     */
    public static class StickerStyle {
        private Bitmap bitmap;

        StickerStyle(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
