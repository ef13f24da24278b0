// Stand-in for the ad SDK com.adconfigonline: keeps the ad list it is given and shows no ad.
package com.adconfigonline;

import android.app.Activity;

import com.adconfigonline.server.AdsChild;

import java.util.HashMap;
import java.util.Stack;

public class AdHolderOnline {

    /** The last list handed over; kept only so it can be looked at. */
    public static HashMap<String, Stack<AdsChild>> listAd = new HashMap<>();
    public static boolean debugMode;

    public interface AdHolderCallback {
        void onAdShow(String network, String adType);

        void onAdFailToLoad(String message);

        void onAdClose(String adType);

        void onAdOff();
    }

    public AdHolderOnline(Activity activity) {
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setListAd(HashMap<String, Stack<AdsChild>> list) {
        listAd = list;
    }
}
