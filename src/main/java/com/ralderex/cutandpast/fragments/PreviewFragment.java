/*
 * Shows a saved cut-out image over a fixed background drawable and offers paste, share, home and
 * back actions, with a native ad below. The image path arrives in the "pathImage" argument, and
 * the same string is passed on unchanged to the paste screen and to the share helper.
 * ButterKnife.bind in onCreateView fills the view fields, so it must run before onViewCreated uses
 * them. Home and back reach clickHome and clickEdit through the click bindings. Paste and share
 * get scale-click listeners in onViewCreated.
 */
package com.ralderex.cutandpast.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.utils.ClickWithScaleUtils;
import com.ralderex.cutandpast.utils.ShareUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

public class PreviewFragment extends BaseFragment {
    @BindView(R.id.adsView)
    FrameLayout adsView;
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(com.ralderex.photo.cut.paste.background.editor.R.id.img_bg)
    ImageView img_bg;
    /**
     * Bound to the btnPaste id. Tapping it opens the paste screen with the current image path.
     */
    @BindView(R.id.btnPaste)
    View btnBackground;
    @BindView(R.id.btnShareFriend)
    View btnShare;

    private Bundle mBundleData;
    private String mPathImage;
    private NavController mNavController;
    Bitmap bitmap;
    /**
     * checkShare is the share cooldown flag. shareImage sets it, and a delayed runnable clears it.
     */
    boolean checkRate, checkStop, checkShare = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, container, false);
        // Binding here fills the annotated fields before onViewCreated reads them.
        ButterKnife.bind(this, view);
        // With no arguments, mPathImage stays null. That null is then what Glide loads and what
        // paste and share pass along.
        mBundleData = getArguments();
        if (mBundleData != null) {
            mPathImage = mBundleData.getString("pathImage");
        }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from the analytics call is swallowed, so the rest of the screen setup
        // still runs.
        try {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "ShareCutscreen2", "ShareCutscreen2");
        } catch (Exception e) {

        }
        logEvent("Savecutimage_Show");
        logEvent("Sharecut2_Show");
        // This toast runs on every view creation, not only the first.
        Toast.makeText(getContext(), getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        mBundleData = getArguments();
        if (mBundleData != null) {
            mPathImage = mBundleData.getString("pathImage");
        }
        Glide.with(PreviewFragment.this).load(R.drawable.background).into(img_bg);
        Glide.with(PreviewFragment.this).load(mPathImage).into(imageView);
        // clickEdit uses this stored controller, so back taps depend on onViewCreated having run
        // first.
        mNavController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        ClickWithScaleUtils.clickScaleView(btnBackground, (v, e) -> {
            logEvent("Sharecut2_Pastebtn_Clicked");
            logEvent("Savecutimage_Pastebgbtn_Clicked");
            Bundle bundle = new Bundle();
            bundle.putString("pathImage", mPathImage);
            // The action is defined from previewFragment only. Checking the current destination
            // stops a second quick tap from navigating after the first one has already left.
            // Navigation would throw on an action that is unknown from the new destination.
            if (Navigation.findNavController(getActivity(), R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.previewFragment) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_previewFragment_to_pasteFragment, bundle);
            }
        });
        ClickWithScaleUtils.clickScaleView(btnShare, (v, e) -> {
            logEvent("Savecutimage_Sharebtn_Clicked");
            logEvent("Sharecut2_Sharebtn_Clicked");
            logEvent("");
            shareImage();
        });
        // The ad layout is inflated with no parent and handed to showAdsNative together with the
        // adsView container. The shared static nativePlace is written just before that call.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.admob_native_large_cutpaste, null);
        AppConstant.nativePlace = "Sharecut_Native_Show";
        showAdsNative("Native", adsView, adView);
    }


    @OnClick(R.id.Ivhome)
    void clickHome() {
        logEvent("Savecutimage_Homebtn_Clicked");
        logEvent("Sharecut2_Homebtn_Clicked");
        // The flag is raised only when both isRate and isShowToday are false. Otherwise it keeps
        // whatever value it already had.
        if (!AppConstant.isRate && !AppConstant.isShowToday) {
            AppConstant.isWillShowRate = true;
        }
        // Pops every entry above homeFragment and keeps home itself, because inclusive is false.
        Navigation.findNavController(getView()).popBackStack(R.id.homeFragment, false);
    }

    @OnClick(R.id.ivBack)
    void clickEdit() {
        logEvent("Savecutimage_Backbtn_Clicked");
        logEvent("Sharecut2_Backbtn_Clicked");
        // Pops only the top entry, unlike the home button.
        mNavController.popBackStack();
    }

    /**
     * Example: a tap at 0 ms shares and sets checkShare. Taps at 1000 ms or 4000 ms do nothing.
     * The runnable clears the flag at 5000 ms, so the next tap shares again.
     */
    private void shareImage() {
        if (!checkShare) {
            checkShare = true;
            ShareUtils.shareToMore(getContext(), mPathImage);
            // allow sharing again after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkShare = false;
                }
            }, 5000);
        }
    }
}
