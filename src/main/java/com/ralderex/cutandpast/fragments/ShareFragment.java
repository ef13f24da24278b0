/*
 * Result screen shown after an image is saved, in paste mode or cut mode, chosen by the "paste"
 * argument. The mode picks the title text, the analytics event names and the native ad place. It
 * also decides whether the home button may raise the rate flag. Glide loads the image at
 * "pathImage" into imageView, and its listener keeps the decoded bitmap in mBitmap for
 * setBackground. Taps on the eight bound ids go to onViewClicked, which switches on the view id.
 */
package com.ralderex.cutandpast.fragments;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.utils.BackPressed;
import com.ralderex.cutandpast.utils.ShareUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class ShareFragment extends BaseFragment {
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.layout_gift)
    RelativeLayout layoutGift;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.adsView)
    FrameLayout adsView;
    /**
     * Null until Glide's load succeeds. setBackground reads it at tap time.
     */
    private Bitmap mBitmap;
    private String mPathImage;
    boolean checkShare, checkRate, checkStop = false;
    @BindView(R.id.img)
    ImageView imageView;
    /**
     * Overwritten in onViewCreated from the arguments. Bundle.getBoolean returns false when
     * "paste" is absent, so a missing key means cut mode, not this true default.
     */
    private boolean isPaste = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
        FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "SharePastescreen2", "SharePastescreen2");

        }
        catch (Exception e){

        }
        new BackPressed(requireActivity(), ShareFragment.this, Navigation.findNavController(getView()), null);
        // getString is called directly on the arguments, so this screen needs arguments to be set.
        // The preview screen checks them for null first.
        Bundle bundle = getArguments();
        mPathImage = bundle.getString("pathImage");
        isPaste = bundle.getBoolean("paste");

        if (isPaste) {
            logEvent("Sharepaste2_Show");
            Toast.makeText(getContext(), getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
            txt.setText(getString(R.string.save_paste_image));
        } else {
            logEvent("Sharecut2_Show");
            txt.setText(getString(R.string.images));
        }
        // keep the loaded bitmap so it can be set as wallpaper
        Glide.with(this).load(mPathImage).fitCenter().addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, @Nullable @org.jetbrains.annotations.Nullable Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual. mBitmap stays null, so
                // the wallpaper button then does nothing.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, @NonNull @NotNull Object model, Target<Drawable> target, @NonNull @NotNull DataSource dataSource, boolean isFirstResource) {
                // The cast holds only when Glide delivers a BitmapDrawable. Returning false still
                // lets Glide put the drawable into imageView.
                mBitmap = ((BitmapDrawable) resource).getBitmap();
                return false;
            }
        }).into(imageView);
        // The shared static nativePlace is set by mode just before showAdsNative is called below.
        if (isPaste) {
            AppConstant.nativePlace = "Sharepaste_Native_Show";
            Log.i("sdfsdfdsfdsfdsfdsfs","vao1");

        } else {
            AppConstant.nativePlace = "Mywork_Native_Show";
            Log.i("sdfsdfdsfdsfdsfdsfs","vao2");

        }
        showAdsNative("Native",adsView,LayoutInflater.from(getContext()).inflate(R.layout.admob_native_large_cutpaste, null));

    }

    private void setBackground() {

        // This takes whatever bitmap is loaded at tap time. A tap before loading finishes applies
        // nothing and shows no toast.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        if (mBitmap != null) {
            try {
                // An IOException from setBitmap is only printed, and the toast is not shown.
                wallpaperManager.setBitmap(mBitmap);
                Toast.makeText(getContext(), getString(R.string.changed_wallpaper), Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @OnClick({R.id.btn_fb_share,R.id.btn_twister_share, R.id.ivBackSave, R.id.IvhomeSave, R.id.btnShare, R.id.btnPaste, R.id.btn_insta_share, R.id.btn_more_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.IvhomeSave:
                Log.d("dat123", "save");
                // Only paste mode may raise isWillShowRate, and only when both isRate and
                // isShowToday are false.
                if (isPaste) {
                    if (!AppConstant.isRate && !AppConstant.isShowToday) {
                        AppConstant.isWillShowRate = true;
                    }
                }
                // Pops every entry above homeFragment and keeps home itself. The analytics events
                // below are logged after the pop call.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack(R.id.homeFragment, false);
                if (isPaste) {
                    logEvent("Sharepaste2_Homebtn_Clicked");
                } else {
                    logEvent("Sharecut2_Homebtn_Clicked");
                }
                // Logged in both modes, in addition to the mode-specific event.
                logEvent("Savepasteimage_Homebtn_Clicked");
                break;
            case R.id.btnPaste:
                // On this screen btnPaste sets the wallpaper and does not navigate. Only the
                // logged event names differ by mode.
                if (isPaste) {
                    logEvent("Sharepaste2_SetBG_Clicked");
                    logEvent("Savepasteimage_Setasbg_Clicked");
                } else {
                    logEvent("Sharecut2_Pastebtn_Clicked");
                    logEvent("Mywork_setbg_clicked");
                }
                setBackground();
                break;
            case R.id.btnShare:
                if (isPaste) {
                    logEvent("Sharepaste2_Sharebtn_Clicked");
                } else {
                    logEvent("Sharecut2_Sharebtn_Clicked");
                }
                logEvent("Savepasteimage_Sharebtn_Clicked");
                // checkShare allows one share every 5000 ms, the same guard as the preview screen.
                if (!checkShare) {
                    checkShare = true;
                    ShareUtils.shareToMore(getContext(), mPathImage);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkShare = false;
                        }
                    }, 5000);
                }
                break;
            case  R.id.btn_fb_share:
                // The three app-share buttons each pass a fixed package name and the same path to
                // shareToApp. Unlike btnShare they log no event and have no cooldown.
                ShareUtils.shareToApp(getContext(), "com.facebook.katana", mPathImage);
                break;

            case R.id.btn_insta_share:
                ShareUtils.shareToApp(getContext(), "com.instagram.android", mPathImage);
                break;

            case R.id.btn_twister_share:
                ShareUtils.shareToApp(getContext(), "com.twitter.android", mPathImage);
                break;
            case R.id.ivBackSave:
                if (isPaste) {
                    logEvent("Sharepaste2_Backbtn_Clicked");
                } else {
                    logEvent("Sharecut2_Backbtn_Clicked");
                }
                // Pops only the top entry, returning to the screen that opened this one.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
                break;
        }
    }


}
