/*
 * Supplies shared fragment helpers for native ad display, analytics logging, tap debouncing, view
 * visibility, back navigation and connectivity checks. showAdsNative checks the network first,
 * then asks AdsController to show the ad. Its callbacks log the placement's events, preload the
 * next ad and hide the container when loading fails. Analytics calls store the FirebaseAnalytics
 * instance in a static field on MainActivity before each log. Debounce state lives in two
 * per-fragment timestamps.
 */
package com.ralderex.cutandpast.fragments;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.utils.BackPressed;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.volio.ads.AdCallback;
import com.volio.ads.AdsController;

public class BaseFragment extends Fragment {

    private long mLastClickTime = 0;
    private long mLastClickTime2 = 0;

    void loadBanner(String adGroup, View placeholder) {
    }

    /**
     * @param adGroup AD space name
     */
    void showAdsNative(String adGroup, ViewGroup parentLayout, View placeholder) {
        if(haveNetworkConnection(requireContext())){
            if(AppConstant.nativePlace.equals("Home_Native_Show")){
                logEvent("Home_Native_Request");
            }else if(AppConstant.nativePlace.equals("ChooseBG_Native_Show")){
                logEvent("ChooseBG_Native_Request");
            }else if(AppConstant.nativePlace.equals("Sharecut_Native_Show")){
                logEvent("Sharecut_Native_Request");
            }else if(AppConstant.nativePlace.equals("Sharepaste_Native_Show")){
                logEvent("Sharepaste_Native_Request");
            }else {
                logEvent("Mywork_Native_Request");
            }

            // The callback keeps references to adGroup and parentLayout, so it may hide the
            // container after the request has been made.
            AdsController.Companion.getInstance().show(adGroup, adGroup, null, parentLayout, placeholder, getLifecycle(), 7000, new AdCallback() {
                @Override
                public void onAdClick() {
                    Log.i("ádsadsadasdsadsadsa","Vao");
                    if(AppConstant.nativePlace.equals("Home_Native_Show")){
                        logEvent("Home_Native_Click");
                    }else if(AppConstant.nativePlace.equals("ChooseBG_Native_Show")){
                        logEvent("ChooseBG_Native_Click");
                    }else if(AppConstant.nativePlace.equals("Sharecut_Native_Show")){
                        logEvent("Sharecut_Native_Click");
                    }else if(AppConstant.nativePlace.equals("Sharepaste_Native_Show")){
                        logEvent("Sharepaste_Native_Click");
                    }else {
                        logEvent("Mywork_Native_Click");
                    }
                }

                @Override
                public void onAdShow(String key, String adType) {
                    // Starts loading the next ad for the same group as soon as one is shown.
                    AdsController.Companion.getInstance().preload(adGroup);

                    if(AppConstant.nativePlace.equals("Home_Native_Show")){
                        logEvent("Home_Native_Show");
                    }else if(AppConstant.nativePlace.equals("ChooseBG_Native_Show")){
                        logEvent("ChooseBG_Native_Show");
                    }else if(AppConstant.nativePlace.equals("Sharecut_Native_Show")){
                        logEvent("Sharecut_Native_Show");
                    }else if(AppConstant.nativePlace.equals("Sharepaste_Native_Show")){
                        logEvent("Sharepaste_Native_Show");
                    }else {
                        logEvent("Mywork_Native_Show");
                    }
                }

                @Override
                public void onAdClose(String adType) {

                }

                @Override
                public void onAdFailToLoad(String message) {
                    // Preloads again only when a connection exists, but the container is hidden
                    // whether or not that happens.
                    if(haveNetworkConnection(getContext())){
                        AdsController.Companion.getInstance().preload(adGroup);
                    }
                    parentLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdOff() {

                }
            });

        }else {
            // With no Wi-Fi or mobile connection, no request is made and the container is hidden.
            parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Animates layoutParams.height over 300 ms, starting from the view's laid-out pixel height, so
     * a match_parent or wrap_content frame slides too.
     */
    public static void slideView(View view,
                                 int newHeight) {
        ValueAnimator slideAnimator = ValueAnimator
                .ofInt(view.getHeight(), newHeight)
                .setDuration(300);

        slideAnimator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            // A slide that reaches 0 leaves the view GONE. Nothing here sets it back to VISIBLE,
            // so the caller must show the view before expanding it again.
            if (view.getLayoutParams().height == 0) {
                view.setVisibility(View.GONE);
            }
            view.requestLayout();
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(slideAnimator);
        set.start();
    }

    void logEvent(String event) {
        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Strips outer whitespace and removes every space, so " Home Click " is logged as
        // "HomeClick"; logEvent2, logEvent3 and the 3-argument logEvent send the name unchanged.
        MainActivity.firebaseAnalytics.logEvent(event.trim().replace(" ", ""), new Bundle());
    }

    void logEvent2(String event, String cate) {
        Bundle params = new Bundle();
        // The category is always stored under the fixed key "Param".
        params.putString("Param", cate);

        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        MainActivity.firebaseAnalytics.logEvent(event, params);
    }

    void logEvent3(String event, String cate, String pic) {
        Bundle params = new Bundle();
        params.putString("Cate", cate);
        params.putString("Pic", pic);

        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        MainActivity.firebaseAnalytics.logEvent(event, params);
    }

    void logEvent(String event, String cate, String pic) {
        Bundle params = new Bundle();
        // Unlike logEvent3, cate is used as the parameter key here, and pic as its value.
        params.putString(cate, pic);

        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        MainActivity.firebaseAnalytics.logEvent(event, params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void getBackEvent(BackPressed.OnBackCallback onBackCallback) {
        // Needs the fragment's view to exist, since the NavController is looked up from getView().
        new BackPressed(requireActivity(), this, Navigation.findNavController(getView()), onBackCallback);
    }

    boolean canTouch() {
        // Rejected taps do not move the timestamp. With taps at 5000, 5600 and 6100 ms, the first
        // passes, the second fails (600 < 1000) and the third passes (1100 ms after the first).
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    boolean canTouch2000() {
        // Uses its own timestamp, so a tap accepted by canTouch does not block canTouch2000, and
        // the reverse holds too.
        if (SystemClock.elapsedRealtime() - mLastClickTime2 < 2000) {
            return false;
        }
        mLastClickTime2 = SystemClock.elapsedRealtime();
        return true;
    }

    void goneView(View... view) {
        for (View v : view) {
            // Only VISIBLE views are changed; INVISIBLE ones stay INVISIBLE.
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    void showView(View... view) {
        for (View v : view) {
            // Both GONE and INVISIBLE views become VISIBLE.
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public void pop() {
        // Does nothing when there is no view, since the NavController is found through the view.
        if (getView() != null) {
            Navigation.findNavController(getView()).popBackStack();
        }
    }

    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            // Only networks whose type name is WIFI or MOBILE count, compared without case; a
            // connected network of any other type gives false.
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
            // Any exception, including a null context or a missing service, is printed and
            // reported as no connection.
            return false;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    boolean isSafe() {
        // True only while the fragment is added, attached, not being removed and has both an
        // activity and a view.
        return !isRemoving() && getActivity() != null && !isDetached()
                && isAdded() && getView() != null;
    }
}
