// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): brightness, done natively.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    private int brightness;

    /** brightness is added to each colour channel (0 leaves the image as it is). */
    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        return SubFilterPixels.write(inputImage,
                NativeImageProcessor.doBrightness(SubFilterPixels.read(inputImage), brightness, w, h));
    }
}
