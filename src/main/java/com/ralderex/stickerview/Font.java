package com.ralderex.stickerview;

import android.graphics.Typeface;

/**
 * The typeface a text sticker is drawn with, kept in its TextStyle.
 */
public class Font {
    private Typeface font;

    public Font(Typeface font) {
        this.font = font;
    }

    public Typeface getFont() {
        return font;
    }
}
