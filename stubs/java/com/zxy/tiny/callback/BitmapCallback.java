// Stand-in for the image compression library Tiny (com.zxy.tiny): the answer of a bitmap
// compression.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    /**
     * Called on the main thread: the scaled bitmap, or false with the error.
     */
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
