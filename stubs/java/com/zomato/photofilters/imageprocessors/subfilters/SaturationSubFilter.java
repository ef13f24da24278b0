// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): saturation, done natively.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubFilter implements SubFilter {
    private float level;

    /** level mixes each pixel with its grey (0 grey, 1 as it is, above 1 stronger colour). */
    public SaturationSubFilter(float level) {
        this.level = level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        return SubFilterPixels.write(inputImage,
                NativeImageProcessor.doSaturation(SubFilterPixels.read(inputImage), level, w, h));
    }
}
