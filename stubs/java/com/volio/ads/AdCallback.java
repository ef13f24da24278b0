// Stand-in for the ad SDK com.volio.ads: the listener the callers pass to AdsController.
package com.volio.ads;

public interface AdCallback {
    void onAdClick();

    void onAdShow(String network, String adType);

    void onAdClose(String adType);

    void onAdFailToLoad(String message);

    void onAdOff();
}
