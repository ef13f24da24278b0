package com.ralderex.cutandpast.utils;

/**
 * The loading dialog shown while an image is worked on.
 */
public class PhotorDialog {
    private static PhotorDialog instance;

    public static synchronized PhotorDialog getInstance() {
        if (instance == null) {
            instance = new PhotorDialog();
        }
        return instance;
    }

    /**
     * Nothing in the app shows the dialog through this class, so there is nothing to hide.
     */
    public void hideLoading() {
    }
}
