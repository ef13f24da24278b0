// Stand-in for the ad SDK com.adconfigonline: no interstitial is ever filled; showAdsTimeOut
// answers onAdFailToLoad on the main thread.
package com.adconfigonline.admob.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

public class AdmobInterstitialTest {

    public interface AdHolderCallback {
        void onAdShow(String network, String adType);

        void onAdClose(String adType);

        void onAdFailToLoad(String message);

        void onAdOff();
    }

    public void showAdsTimeOut(Activity activity, String adUnit, String name, AdHolderCallback callback,
                               Lifecycle lifecycle, int timeOut) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailToLoad("no ad for " + adUnit));
    }
}
