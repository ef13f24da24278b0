// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): moves a bitmap's pixels to and
// from the int arrays the native processor works on.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

final class SubFilterPixels {
    private SubFilterPixels() {
    }

    static int[] read(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /** Writes pixels back, copying first when the bitmap is not mutable ARGB_8888. */
    static Bitmap write(Bitmap bitmap, int[] pixels) {
        Bitmap out = bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888
                ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        return out;
    }
}
