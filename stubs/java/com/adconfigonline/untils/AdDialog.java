// Stand-in for the ad SDK com.adconfigonline: the ad loading dialog; none is ever shown.
package com.adconfigonline.untils;

public class AdDialog {
    private static final AdDialog INSTANCE = new AdDialog();

    public static AdDialog getInstance() {
        return INSTANCE;
    }

    private AdDialog() {
    }

    /** Nothing is shown, so there is nothing to hide. */
    public void hideLoading() {
    }
}
