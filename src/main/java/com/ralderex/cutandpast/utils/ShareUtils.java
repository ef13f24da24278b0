package com.ralderex.cutandpast.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a saved image to other apps and opens store pages.
 */
public class ShareUtils {

    /**
     * Opens a chooser of every app that takes the image at path.
     */
    public static void shareToMore(Context context, String path) {
        context.startActivity(Intent.createChooser(imageIntent(context, path), null));
    }

    /**
     * Sends the image at path to the app with the given package; opens that app's store page when
     * it is not installed.
     */
    public static void shareToApp(Context context, String packageName, String path) {
        Intent intent = imageIntent(context, path);
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openMarket(context, packageName);
        }
    }

    /**
     * Opens the store page of packageName, in the store app when there is one, else in a browser.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The file goes out as a content Uri of the app's FileProvider, readable by the receiver.
     */
    private static Intent imageIntent(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
