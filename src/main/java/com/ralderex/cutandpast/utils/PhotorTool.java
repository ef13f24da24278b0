/*
 * Static helpers that share no state: a network check handed on to BaseFragment, a check that
 * storage read and write are both granted, and a conversion from dp to pixels.
 */
package com.ralderex.cutandpast.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.ralderex.cutandpast.fragments.BaseFragment;

public class PhotorTool {

    public static boolean haveNetworkConnection(Context context) {
        return BaseFragment.haveNetworkConnection(context);
    }

    /**
     * True when storage read and write are both granted.
     */
    public static boolean checkHasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static float convertDpToPixel(int dp, Context context) {
        // The float cast keeps fractional ratios: at 240 dpi the factor is 240/160 = 1.5, so 10 dp
        // gives 15 px; at 480 dpi it gives 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
