package com.ralderex.stickerview;

/**
 * Told when a button of an image sticker is pressed. plusSticker answers whether the copy is made.
 */
public interface EditStickerListener {
    void deleteSticker();

    boolean plusSticker();

    void eraserSticker();

    void moveSticker();

    void editSticker();

    void flipleftright();

    void fliptopbottom();
}
