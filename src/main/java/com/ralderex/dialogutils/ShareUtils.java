package com.ralderex.dialogutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents the dialogs start: the store page, an e-mail and the app's store link as text.
 */
public class ShareUtils {

    /**
     * Opens the store page of packageName, in the store app when there is one, else in a browser.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens an e-mail app with the recipients, subject and text filled in.
     */
    public static void sendEmail(Context context, String[] addresses, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no e-mail app: the text is dropped
        }
    }

    /**
     * Sends the app's store link to the app with the given package.
     */
    public static void shareAppToApp(Context context, String packageName) {
        Intent intent = shareAppIntent(context);
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openMarket(context, packageName);
        }
    }

    /**
     * Sends the app's store link through a chooser of every app that takes text.
     */
    public static void shareAppToMore(Context context) {
        context.startActivity(Intent.createChooser(shareAppIntent(context), null));
    }

    private static Intent shareAppIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }
}
