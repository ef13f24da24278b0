/*
 * Callback that receives the path string of an image chosen as background.
 */
package com.ralderex.cutandpast.callback;

public interface OnChooseImageListener {
    void onBackgroundChoosed(String path);
}
