// Stand-in for the ad SDK com.adconfigonline: takes the ad list it is given and shows no ad.
package com.adconfigonline;

import android.app.Activity;

import com.adconfigonline.server.AdsChild;

import java.util.HashMap;
import java.util.Stack;

public class AdHolderOnline {

    public interface AdHolderCallback {
        void onAdShow(String network, String adType);

        void onAdFailToLoad(String message);

        void onAdClose(String adType);

        void onAdOff();
    }

    public AdHolderOnline(Activity activity) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setListAd(HashMap<String, Stack<AdsChild>> list) {
    }
}
