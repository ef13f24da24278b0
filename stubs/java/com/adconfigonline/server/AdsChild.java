// Stand-in for the ad SDK com.adconfigonline: one ad placement entry; only holds its values.
package com.adconfigonline.server;

public class AdsChild {
    public int priority;
    public String adsId;
    public int status;
    public int timeShow;
    public String adsNetwork;
    public String adsType;
    public String adsSize;
    public String layout;
    public String colorBackground;
    public String colorText;
    public String colorButton;

    public AdsChild(int priority, String adsId, int status, int timeShow, String adsNetwork,
                    String adsType, String adsSize, String layout, String colorBackground,
                    String colorText, String colorButton) {
        this.priority = priority;
        this.adsId = adsId;
        this.status = status;
        this.timeShow = timeShow;
        this.adsNetwork = adsNetwork;
        this.adsType = adsType;
        this.adsSize = adsSize;
        this.layout = layout;
        this.colorBackground = colorBackground;
        this.colorText = colorText;
        this.colorButton = colorButton;
    }

    /** Banner entries: a size name takes the place of the layout. */
    public AdsChild(String adsId, String adsNetwork, String adsType, String adsSize, String layout) {
        this(1, adsId, 1, 1, adsNetwork, adsType, adsSize, layout, null, null, null);
    }
}
