// Stand-in for AndroidPhotoFilters (com.zomato.photofilters): pixel work done in the native
// library NativeImageProcessor (stubs/native/NativeImageProcessor.c). Pixels are ARGB ints;
// alpha is kept.
package com.zomato.photofilters.imageprocessors;

public final class NativeImageProcessor {

    static {
        // A no-op when MainActivity has loaded it already through the same class loader.
        System.loadLibrary("NativeImageProcessor");
    }

    private NativeImageProcessor() {
    }

    /** Adds value to r, g and b, clamped to 0..255. */
    public static native int[] doBrightness(int[] pixels, int value, int width, int height);

    /** Scales r, g and b around 128 by factor (1 leaves them as they are). */
    public static native int[] doContrast(int[] pixels, float factor, int width, int height);

    /** Mixes each pixel with its luminance: level 0 is grey, 1 unchanged, above 1 stronger. */
    public static native int[] doSaturation(int[] pixels, float level, int width, int height);
}
