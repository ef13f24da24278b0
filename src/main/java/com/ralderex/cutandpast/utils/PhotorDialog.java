package com.ralderex.cutandpast.utils;

import android.app.Dialog;

/**
 * The loading dialog shown while an image is worked on.
 */
public class PhotorDialog {
    private static PhotorDialog instance;
    private Dialog loading;

    public static synchronized PhotorDialog getInstance() {
        if (instance == null) {
            instance = new PhotorDialog();
        }
        return instance;
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
