// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): one step of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Works on the given mutable ARGB_8888 bitmap and returns the result (may be the same). */
    Bitmap process(Bitmap inputImage);
}
