package com.ralderex.cutandpast.fragments.dialog;

import com.ralderex.cutandpast.AppConstant;

/**
 * Grid of the saved cuts (AppConstant.MYLIBCUT_PATH), newest first. Tapping one hands its path to
 * the listener and closes the dialog.
 */
public class MyworkCuttetDialogFragment extends MylibraryDialogFragment {

    @Override
    protected String getFolder() {
        return AppConstant.MYLIBCUT_PATH;
    }

    @Override
    protected boolean isListed(String path) {
        return true;
    }
}
