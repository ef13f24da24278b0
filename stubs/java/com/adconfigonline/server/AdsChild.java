// Stand-in for the ad SDK com.adconfigonline: one ad placement entry; no ad is ever shown from it.
package com.adconfigonline.server;

public class AdsChild {

    public AdsChild(int priority, String adsId, int status, int timeShow, String adsNetwork,
                    String adsType, String adsSize, String layout, String colorBackground,
                    String colorText, String colorButton) {
    }

    /** Banner entries: a size name takes the place of the layout. */
    public AdsChild(String adsId, String adsNetwork, String adsType, String adsSize, String layout) {
    }
}
