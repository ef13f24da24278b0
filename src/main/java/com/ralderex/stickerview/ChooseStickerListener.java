package com.ralderex.stickerview;

import android.graphics.Bitmap;

/**
 * Told when the eraser button of an image sticker is pressed, with the sticker and its original
 * (unfiltered) bitmap.
 */
public interface ChooseStickerListener {
    void chooseSticker(ImageStickerLayout imageStickerLayout, Bitmap bitmap);
}
