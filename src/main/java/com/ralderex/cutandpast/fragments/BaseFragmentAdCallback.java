/*
 * Ad callback that reacts to load results by changing two optional views. A shown ad hides the
 * placeholder, and a failed load animates the ad frame's height to 0 through
 * BaseFragment.slideView, which then leaves the frame GONE. Close and off events do nothing.
 * Either view may be null, in which case its event is ignored.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;

import com.adconfigonline.AdHolderOnline;

class BaseFragmentAdCallback implements AdHolderOnline.AdHolderCallback {

    final BaseFragment fragment;
    final View layoutPlaceholder;
    final View frameAd;

    BaseFragmentAdCallback(BaseFragment fragment, View layoutPlaceholder, View frameAd) {
        this.fragment = fragment;
        this.layoutPlaceholder = layoutPlaceholder;
        this.frameAd = frameAd;
    }

    @Override
    public void onAdShow(String type, String keyOnAdmob) {
        if (layoutPlaceholder != null) layoutPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailToLoad(String adNetworkName) {
        if (frameAd != null) BaseFragment.slideView(frameAd, 0);
    }

    @Override
    public void onAdClose(String adNetworkName) {

    }

    @Override
    public void onAdOff() {

    }
}
