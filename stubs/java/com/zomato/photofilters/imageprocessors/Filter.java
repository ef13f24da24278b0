// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): applies its sub-filters in order
// to a mutable ARGB_8888 copy of the input.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Returns a new bitmap; the input is left as it is. Null in, null out. */
    public Bitmap processFilter(Bitmap inputImage) {
        if (inputImage == null) return null;
        Bitmap out = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            out = subFilter.process(out);
        }
        return out;
    }
}
