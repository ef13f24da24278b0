// Stand-in for the ad SDK com.volio.ads: no ad is ever filled; show and loadAndShow answer
// onAdFailToLoad on the main thread, so callers go on as after a failed ad.
package com.volio.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public class AdsController {

    /** Kotlin-style companion, so Java calls read AdsController.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    private static AdsController instance;

    public static final class Companion {
        private Companion() {
        }

        public synchronized AdsController getInstance() {
            if (instance == null) {
                instance = new AdsController();
            }
            return instance;
        }

        /** Nothing to set up: no ad network is contacted. */
        public void init(boolean showAds, Activity activity, boolean debug, ArrayList<String> appIds,
                         String packageName, ArrayList<String> jsonFiles, Lifecycle lifecycle) {
            getInstance();
        }
    }

    private AdsController() {
    }

    /** Nothing is loaded. */
    public void preload(String spaceName) {
    }

    public void show(String spaceName, String adName, String loadingText, ViewGroup layout,
                     View placeholder, Lifecycle lifecycle, long timeout, AdCallback callback) {
        failLater(spaceName, callback);
    }

    public void loadAndShow(String spaceName, boolean reload, String loadingText, ViewGroup layout,
                            View placeholder, Lifecycle lifecycle, long timeout, AdCallback callback) {
        failLater(spaceName, callback);
    }

    private static void failLater(String spaceName, AdCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailToLoad("no ad for " + spaceName));
    }
}
