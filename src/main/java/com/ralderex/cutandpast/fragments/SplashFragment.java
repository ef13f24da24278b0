/*
 * Shows the splash screen while a splash ad loads, then moves to the home screen. onCreate turns
 * back presses into a toast and gets the activity-scoped category view model. onViewCreated binds
 * the views, starts a staggered fade-in of eight images, requests category data and preloads a
 * native ad. With a network connection it asks the ads controller to load and show the splash ad;
 * without one it waits 1.5 seconds. Every path ends in showHomeFragment, which navigates only
 * while the splash is still the current destination, so repeated calls navigate once.
 */
package com.ralderex.cutandpast.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adconfigonline.admob.ads.AdmobInterstitialTest;
import com.bumptech.glide.Glide;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.utils.PhotorTool;
import com.ralderex.cutandpast.viewmodels.CateViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.volio.ads.AdCallback;
import com.volio.ads.AdsController;

public class SplashFragment extends BaseFragment {


    /**
     * Set in onViewCreated; until then showHomeFragment does nothing.
     */
    private NavController mNavController;

    private CateViewModel typoViewModel;

    @BindView(R.id.img_splash)
    ImageView img_splash;

    boolean isRemoteLoaded;
    boolean isRemoteTimeOut;

    private String id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enabled callback consumes every back press while the fragment is alive, so the user
        // cannot leave the splash and only sees a toast.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {

                Toast.makeText(getContext(), "Please wait a moment", Toast.LENGTH_SHORT).show();

            }
        };


        // Scoped to the activity, so fragments that request CateViewModel from the same activity
        // share this instance and the data requested in onViewCreated.
        typoViewModel = ViewModelProviders.of(getActivity()).get(CateViewModel.class);
        // Registered with this fragment as lifecycle owner, so the callback goes away when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setAnimation(view);

        typoViewModel.getCateTypo(0);

        // Analytics errors are swallowed so that the splash still proceeds.
        try {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Splashscreen2", "Splashscreen2");
        } catch (Exception e) {
        }

        AdsController.Companion.getInstance().preload("Native");

        // Throws if the view is not inside a navigation host.
        mNavController = Navigation.findNavController(view);


        Glide.with(this).load(R.drawable.ic_splash2).into(img_splash);
        logEvent("Splash_Show");

        // Without a connection no ad is requested, and the fixed 1500 ms delay is the only way to
        // the home screen.
        if (PhotorTool.haveNetworkConnection(requireContext())) {
            // Of these callbacks only onAdShow and onAdFailToLoad lead to the home screen; the
            // click, close and off callbacks do nothing.
            AdsController.Companion.getInstance().loadAndShow("Splash", false, null, null, null, getLifecycle(), 15000L, new AdCallback() {
                @Override
                public void onAdShow(@Nullable String network, @Nullable String adType) {

                    AdsController.Companion.getInstance().preload("Interstitial");

                    // Navigation happens 200 ms after the ad appears, while the ad is still on
                    // screen, so closing the ad reveals the home screen.
                    new Handler().postDelayed(() -> {
                        showHomeFragment();
                    }, 200);
                }

                @Override
                public void onAdClick() {
                }


                @Override
                public void onAdClose(@Nullable String adType) {
                }


                @Override
                public void onAdOff() {
                }

                @Override
                public void onAdFailToLoad(@Nullable String message) {
                    // The interstitial is preloaded on both the shown and the failed outcome.
                    AdsController.Companion.getInstance().preload("Interstitial");
                    showHomeFragment();
                }

            });
        } else {
            new Handler().postDelayed(() -> {
                showHomeFragment();

            }, 1500);
        }

    }

    /**
     * imgTim1 is set transparent and fades in over 500 ms right away. imgTim2 to imgTim8 start
     * fading at 900, 1700, 2500, 3400, 4300, 5200 and 6000 ms, each over 900 ms. Only imgTim1 is
     * made transparent here, so the later images visibly fade only if the layout starts them below
     * full alpha. Each step sits in a try-catch, so a missing view id just skips that step.
     */
    private void setAnimation(View view) {

        try {
            view.findViewById(R.id.imgTim1).setAlpha(0f);
            view.findViewById(R.id.imgTim1).animate().alpha(1f).setDuration(500);
        } catch (Exception e) {
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim2).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 900);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim3).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 1700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim4).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 2500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim5).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 3400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim6).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 4300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim7).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 5200);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.findViewById(R.id.imgTim8).animate().alpha(1f).setDuration(900);
                } catch (Exception e) {
                }

            }
        }, 6000);
    }

    // Center-crops the bitmap to the aspect ratio outWidth:outHeight
    private Bitmap scaleBitmap(Bitmap bm, int outWidth, int outHeight) {
        // Example: a 1000x800 bitmap cropped to 16:9 gives a ratio of about 1.78. It keeps width
        // 1000 and height (int)(1000/1.78) = 562, and the y offset is (800 - 562) / 2 = 119. The
        // kept side must fit inside the bitmap. A tall bitmap with a wide target, or a wide bitmap
        // with a tall target, makes the computed size exceed the bitmap, and createBitmap then
        // throws.
        float ratio = (float) outWidth / outHeight;
        int destWidth;
        int destHeight;
        if (ratio > 1f) {
            destWidth = bm.getWidth();
            destHeight = (int) (destWidth / ratio);
        } else {
            destHeight = bm.getHeight();
            destWidth = (int) (destHeight * ratio);
        }
        return Bitmap.createBitmap(bm, (bm.getWidth() - destWidth) / 2, (bm.getHeight() - destHeight) / 2, destWidth, destHeight);
    }

    /**
     * timeOut is given in seconds and multiplied by 1000 for the call. The ad being shown (after
     * 200 ms), closed or failing to load all lead to showHomeFragment, which relies on its
     * destination check to navigate only once.
     */
    private void showAds(int timeOut, String adUnit) {
        Log.d("dsk", "showAds: ");
        new AdmobInterstitialTest().showAdsTimeOut(getActivity(), adUnit, "", new AdmobInterstitialTest.AdHolderCallback() {
            @Override
            public void onAdShow(String name, String typeAdsShow) {

                new Handler().postDelayed(() -> {
                    showHomeFragment();
                }, 200);


            }

            @Override
            public void onAdClose(String name) {

                showHomeFragment();


            }

            @Override
            public void onAdFailToLoad(String name) {
                showHomeFragment();


            }

            @Override
            public void onAdOff() {

            }
        }, getLifecycle(), timeOut * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The current-destination check keeps repeated calls from ad callbacks and delayed handlers
     * down to one navigation. It also keeps the splash action from being fired from a destination
     * that does not have it.
     */
    private void showHomeFragment() {
        if (mNavController != null) {
            if (mNavController.getCurrentDestination() != null && mNavController.getCurrentDestination().getId() == R.id.splashFragment) {
                mNavController.navigate(R.id.action_splashFragment_to_homeFragment);
            }
        }

    }
}
