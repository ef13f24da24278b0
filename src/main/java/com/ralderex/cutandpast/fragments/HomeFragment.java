/*
 * Runs the home screen. When the view is created it restores the saved rating flag, binds views
 * and shows a native ad. It then wires the cut, saved-work and paste buttons to navigation
 * targets, asking for storage permission first when it is missing. One shared one-second gate in
 * canTouch throttles clicks, and static AppConstant flags pass state to and from other screens,
 * such as whether the rating dialog is due on resume. Opening saved work may show an interstitial
 * ad first, then navigates once the ad shows, closes or fails. Two back presses within two seconds
 * end the process.
 */
package com.ralderex.cutandpast.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.utils.PhotorTool;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.test.dialognew.DialogLib;
import com.test.dialognew.DialogNewInterface;
import com.test.dialognew.RateCallback;
import com.volio.ads.AdCallback;
import com.volio.ads.AdsController;
import com.yanzhenjie.permission.AndPermission;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.btn_cut)
    View btnCut;
    @BindView(R.id.btn_saved)
    View btnSaved;
    @BindView(R.id.btn_past)
    View btnPast;
    private NavController navCtrl;


    @BindView(R.id.my_fragment_home)
    ConstraintLayout myFragmentHome;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.layout_gift)
    RelativeLayout layoutGift;
    @BindView(R.id.adsView)
    FrameLayout adsView;
    public boolean isCreateView = false;
    private long mBackPressed;
    private boolean isCreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                // A press at time t stores t. A second press at t+1500 passes this check and calls
                // System.exit. One at t+2500 fails it, shows the toast again and restarts the
                // window. mBackPressed starts at 0, so the first press takes the toast branch.
                if (mBackPressed + 2000 > System.currentTimeMillis()) {
                    if (getActivity() != null) {
                        System.exit(0);
                    }
                    return;
                } else {
                    Toast.makeText(getContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    mBackPressed = System.currentTimeMillis();
                }
            }
        };
        // The fragment is passed as lifecycle owner, so the dispatcher uses the callback only
        // while the fragment is at least started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    void logEvent(String event) {
        // Reassigns the shared static analytics instance on every call before logging, and sends
        // the event with an empty parameter bundle.
        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        MainActivity.firebaseAnalytics.logEvent(event, new Bundle());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog appears, so a later onResume shows it again only
        // if something sets the flag again. isShowToday is set at the same moment.
        if (AppConstant.isWillShowRate) {
            AppConstant.isShowToday = true;
            AppConstant.isWillShowRate = false;
            DialogLib.Companion.getInstance().showDialogRate(getContext(), new DialogNewInterface() {
                @Override
                public void onRate() {
                    // Rating, choosing the feedback path, or showing it each set isRate in memory
                    // and persist it under the israte key. initValue reads that key back the next
                    // time the view is created.
                    AppConstant.isRate = true;
                    Hawk.put("israte", true);
                }

                @Override
                public void onFB() {
                    AppConstant.isRate = true;
                    Hawk.put("israte", true);
                }

                @Override
                public void onCancel() {

                }
            }, new RateCallback() {
                @Override
                public void onFBShow() {
                    AppConstant.isRate = true;
                    Hawk.put("israte", true);
                }

                @Override
                public void onClickStar(int star) {

                }

                @Override
                public void onFBChoose(@NonNull String s) {

                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logEvent("Mainscreen_Show");
        // Runs before binding because it touches only AppConstant and Hawk, not views.
        initValue();

        try {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Mainscreen2", "Mainscreen2");
        } catch (Exception e) {
        }
        // Binding must come before startHomeFragment and the listener setup below, because both
        // read the bound fields. The setOnClickListener calls that follow replace the listeners
        // the binding attached to these three buttons, so clicks on them do not reach
        // onViewClicked.
        ButterKnife.bind(this, view);
        startHomeFragment();
        // Looked up once here, before any click handler can run and read it.
        navCtrl = Navigation.findNavController(view);
        btnCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the canTouch gate, as is the event log, so both happen even for a
                // throttled click.
                AppConstant.isPaste2 = false;
                logEvent("Mainscreen_buttonCut_clicked");
                if (!canTouch()) return;
                // If permission is already held it navigates directly. Otherwise it requests both
                // storage permissions and navigates only in the granted callback, so a denial
                // leaves the user on this screen.
                if (PhotorTool.checkHasPermission(getActivity())) {
                    try {
                        // Navigation errors, such as a destination not reachable from the current
                        // one, are printed and otherwise ignored.
                        navCtrl.navigate(R.id.chooseImageCutFagment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AndPermission.with(HomeFragment.this)
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(permission -> {

                                try {
                                    navCtrl.navigate(R.id.chooseImageCutFagment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .start();
                }
            }
        });
        btnSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("Mainscreen_buttonMyWork_clicked");
                if (!canTouch()) return;
                openSavedImage();
            }
        });
        logEvent("aa$%");
        // Same flow as the cut button, but it leads to the paste chooser and does not touch
        // isPaste2.
        btnPast.setOnClickListener(v -> {
            logEvent("Mainscreen_buttonPaste_clicked");
            if (!canTouch()) return;
            if (PhotorTool.checkHasPermission(getActivity())) {
                try {
                    navCtrl.navigate(R.id.chooseImagePasteFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AndPermission.with(HomeFragment.this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(permission -> {
                            try {
                                navCtrl.navigate(R.id.chooseImagePasteFragment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .start();
            }
        });
    }

    private void initValue() {
        AppConstant.isRate = Hawk.get("israte", false);
    }

    private void startHomeFragment() {
        // Returns early when the fragment is detached, since the inflation below needs a context.
        if (getContext() == null || getActivity() == null) return;
        myFragmentHome.setVisibility(View.VISIBLE);

        // nativePlace is set before showAdsNative, which receives a freshly inflated large native
        // layout with no parent.
        AppConstant.nativePlace = "Home_Native_Show";
        showAdsNative("Native", adsView, LayoutInflater.from(getContext()).inflate(R.layout.admob_native_large_cutpaste, null));
    }

    @Override
    boolean canTouch() {
        // Accepts a click only if at least 1000 ms have passed since the last accepted one. With
        // an accepted click at 5000, a click at 5600 is rejected and mLastClickTime stays 5000. A
        // click at 6100 is then accepted and becomes the new reference. Every click path here
        // shares this one timestamp.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return false;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }

    /**
     * Starts at 0 while elapsedRealtime counts from boot, so the first click normally passes.
     */
    private long mLastClickTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reached through the binding's listeners. Only the settings case does any work; the other ids
     * end in a bare break.
     */
    @OnClick({R.id.btn_ads, R.id.btn_cut_2, R.id.btn_saved, R.id.btn_past, R.id.btn_cut, R.id.btn_setting})
    public void onViewClicked(View view) {
        if (!canTouch()) return;
        switch (view.getId()) {
            case R.id.btn_ads:
                break;
            case R.id.btn_cut_2:
                break;
            case R.id.btn_saved:
                break;
            case R.id.btn_past:
                break;
            case R.id.btn_cut:
                break;
            case R.id.btn_setting:
                logEvent("Mainscreen_settingicon_clicked");
                try {
                    navCtrl.navigate(R.id.settingFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void gotoSaved() {
        logEvent("Home_Mywork_Inter_Request");
        // With no network it skips the ad and navigates at once through the home-to-library
        // action.
        if (haveNetworkConnection(requireActivity())) {
            AdsController.Companion.getInstance().show("Interstitial", "Interstitial", getString(R.string.pls_wait), null, null, getLifecycle(), 7000, new AdCallback() {
                @Override
                public void onAdClick() {
                    logEvent("Home_Mywork_Inter_Click");
                }

                @Override
                public void onAdShow(@NonNull String placement, @NonNull String id) {
                    logEvent("Home_Mywork_Inter_Show");
                    AdsController.Companion.getInstance().preload("Interstitial");
                    // After the ad shows, navigation is posted to the main thread with a 110 ms
                    // delay.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        try {
                            navCtrl.navigate(R.id.myLibraryFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 110);
                }

                @Override
                public void onAdClose(@NonNull String placement) {
                    // On close it navigates only if still on the home destination, so it does not
                    // navigate again once the delayed navigation from onAdShow has left home.
                    if (navCtrl != null && navCtrl.getCurrentDestination() != null) {
                        if (navCtrl.getCurrentDestination().getId() == R.id.homeFragment) {
                            navCtrl.navigate(R.id.myLibraryFragment);
                        }
                    }
                }

                @Override
                public void onAdFailToLoad(@NonNull String placement) {
                    // On load failure it preloads again when online, then navigates anyway so the
                    // user still reaches the library.
                    if (haveNetworkConnection(getContext())) {
                        AdsController.Companion.getInstance().preload("Interstitial");
                    }
                    try {
                        navCtrl.navigate(R.id.myLibraryFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOff() {

                }
            });
        } else {
            try {
                navCtrl.navigate(R.id.action_homeFragment_to_myLibraryFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts granted callbacks from openSavedImage over this fragment instance's life and is never
     * reset.
     */
    int check = 0;

    private void openSavedImage() {
        if (PhotorTool.checkHasPermission(getActivity())) {
            Log.i("đasadsadsadsadsadsadsa", "vao1");
            gotoSaved();
        } else {
            AndPermission.with(HomeFragment.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permission -> {
                        // Only the first grant calls gotoSaved. Any later grant in the same
                        // fragment instance pushes check past 1 and does nothing.
                        check++;
                        if (check == 1) {
                            gotoSaved();
                        }
                    })
                    .start();
        }
    }


}
