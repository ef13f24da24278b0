// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): contrast, done natively.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private float contrast;

    /** contrast scales each channel around 128 (1 leaves the image as it is). */
    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        return SubFilterPixels.write(inputImage,
                NativeImageProcessor.doContrast(SubFilterPixels.read(inputImage), contrast, w, h));
    }
}
