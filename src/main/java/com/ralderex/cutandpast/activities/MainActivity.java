/*
 * Hosts the app's navigation graph and, at startup, sets up the ad and analytics libraries and
 * reports the Play install referrer once per install. onCreate initialises Firebase Analytics,
 * Hawk storage and the ad placement map before inflating the layout. It then starts the referrer
 * check and finally registers ad settings with AdsController, tied to this activity's lifecycle.
 * The referrer is read through a single background thread and forwarded to the analytics campaign
 * receiver on the main thread, and a private preference flag stops it being sent again.
 * isForeground records whether the activity is between onResume and onPause, for other code to
 * read.
 */
package com.ralderex.cutandpast.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.adconfigonline.AdHolderOnline;
import com.adconfigonline.server.AdsChild;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.ralderex.cutandpast.R;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.volio.ads.AdsController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {

    private NavHostFragment mNavHostFragment;
    /**
     * The referrer connection is started off the main thread. A single thread keeps those tasks in
     * order; it is shut down when the activity is destroyed.
     */
    final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Key of the preference flag that is written only after a referrer has been read and tracked.
     */
    private final String prefKey = "checkedInstallReferrer";

    /**
     * Maps a placement key such as "splash" or "EditCut" to a stack of ad configurations;
     * loadListAD puts exactly one entry in each stack before passing the map to AdHolderOnline.
     */
    private HashMap<String, Stack<AdsChild>> adsHashMap = new HashMap<>();

    /**
     * Starts true, so it reads as foreground before the first onResume.
     */
    public boolean isForeground = true;
    static {
        // Runs when the class is loaded, so the native image library is in memory before any
        // instance's onCreate and before any code here can call into it.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Stored in a static field so other classes can log events without a Context; it is set
        // before setContentView creates the hosted fragments.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        new AdHolderOnline(this).setDebugMode(false);
        // Hawk is built before setContentView, so storage is ready before the hosted fragments are
        // created.
        Hawk.init(getApplicationContext()).build();

        // The ad map is registered before the layout is inflated, so it is already in place when
        // the screens start.
        loadListAD();
        setContentView(R.layout.activity_main);
        checkInstallReferrer();
        // The lookup must come after setContentView, because the fragment only exists once the
        // layout is inflated, and the cast assumes that container holds a NavHostFragment.
        mNavHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        ArrayList<String> admobIds = new ArrayList<>();
        admobIds.add(getString(R.string.admob_app_id));
        ArrayList<String> adJsonFiles = new ArrayList<>();
        adJsonFiles.add("ads.json");
        // Registers the AdMob app id and the ads.json asset with the ad controller and passes this
        // activity's lifecycle so the controller can follow it.
        AdsController.Companion.init(true,this,false,admobIds,"com.ralderex.photo.cut.paste.background.editor",adJsonFiles,getLifecycle());
    }




    /**
     * Reads the Play install referrer once per install; skipped when it has
     * already been recorded in the local preferences.
     */
    void checkInstallReferrer() {
        // getPreferences is private to this activity, so clearing app data removes the flag and
        // the referrer is read and tracked again.
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        if (sharedPreferences.getBoolean(prefKey, false))
            return;

        // The client is built on the calling thread, and only the connection is started on the
        // background executor.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        backgroundExecutor.execute(() -> {
            getInstallReferrerFromClient(referrerClient);
        });
    }

    void getInstallReferrerFromClient(InstallReferrerClient referrerClient) {

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only the OK branch sets the flag; every other response code leaves it unset, so
                // the next creation of the activity tries again.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:

                        ReferrerDetails response = null;
                        try {
                            // A RemoteException closes the connection and returns before the flag
                            // is written, so this failure is also retried on a later launch.
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            referrerClient.endConnection();
                            return;
                        }
                        String referrerUrl = response.getInstallReferrer();
                        Log.d("AppDebug", " Url " + referrerUrl);
                        // track
                        trackInstallReferrer(referrerUrl);
                        // save to local
                        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
                        // commit writes before it returns, so the flag is stored before the
                        // connection is closed.
                        sharedPreferences.edit().putBoolean(prefKey, true).commit();
                        // close
                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // do nothing
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // do nothing
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                        // do nothing
                        break;
                    default:
                        // do nothing
                        break;
                }

            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void trackInstallReferrer(String referrerUrl) {
        // The listener callback may not run on the main thread, so the receiver call is posted to
        // the main looper, where onReceive would normally run.
        Handler mainThread = new Handler(getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Builds the same install broadcast the Play Store sends, with the referrer in the
                // "referrer" extra, and hands it straight to the analytics campaign receiver
                // without a real broadcast.
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerUrl);
                receiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground= true;
    }

    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * From KitKat on, SYSTEM_UI_FLAG_IMMERSIVE keeps the hidden bars hidden while the user touches
     * the screen until an edge swipe brings them back. Older versions lack that flag and use
     * LAYOUT_HIDE_NAVIGATION instead.
     */
    public void hideStatusAndNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


        }
        // FLAG_FULLSCREEN also hides the status bar at window level, and FLAG_KEEP_SCREEN_ON stops
        // the display from sleeping while this window is shown; neither flag is cleared anywhere
        // here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Adds one single-entry stack per placement key and then hands the whole map over. The long
     * AdsChild constructor carries the type (INTERSTITIAL or NATIVE) and its style strings. The
     * short constructor is used for the two adaptive banners. Putting an existing key again would
     * replace its stack.
     */
    private void loadListAD(){
        Stack<AdsChild> listAdsChildSplash = new Stack<>();
        AdsChild childSplash = new AdsChild(1,"YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID",1,1,"GOOGLE","INTERSTITIAL","DEFAULT","DEFAULT","FFFFFF","FFFFFF","FFFFFF");
        listAdsChildSplash.push(childSplash);
        adsHashMap.put("splash", listAdsChildSplash);


        Stack<AdsChild> listAdsChildPaste = new Stack<>();
        AdsChild childPaste = new AdsChild(1,"YOUR_PASTE_INTERSTITIAL_AD_UNIT_ID",1,1,"GOOGLE","INTERSTITIAL","DEFAULT","DEFAULT","FFFFFF","FFFFFF","FFFFFF");
        listAdsChildPaste.push(childPaste);
        adsHashMap.put("paste", listAdsChildPaste);

        Stack<AdsChild> listAdsChildPasteNative = new Stack<>();
        // Native entries pass NATIVE_SMALL or NATIVE_LARGE with a name string where interstitials
        // pass DEFAULT, and they use "none" instead of the FFFFFF values.
        AdsChild childPasteNative = new AdsChild(1,"YOUR_PASTE_NATIVE_AD_UNIT_ID",1,1,"GOOGLE","NATIVE","NATIVE_SMALL","admob_native_line_cutpaste","none","none","none");
        listAdsChildPasteNative.push(childPasteNative);
        adsHashMap.put("paste_native", listAdsChildPasteNative);

        Stack<AdsChild> listAdsChildHome = new Stack<>();
        AdsChild childHome = new AdsChild(1,"YOUR_HOME_NATIVE_AD_UNIT_ID",1,1,"GOOGLE","NATIVE","NATIVE_LARGE","admob_native_large_cutpaste","none","none","none");
        listAdsChildHome.push(childHome);
        adsHashMap.put("home", listAdsChildHome);

        Stack<AdsChild> listAdsChildSave = new Stack<>();
        AdsChild childSave = new AdsChild(1,"YOUR_SAVE_INTERSTITIAL_AD_UNIT_ID",1,1,"GOOGLE","INTERSTITIAL","DEFAULT","DEFAULT","FFFFFF","FFFFFF","FFFFFF");
        listAdsChildSave.push(childSave);
        adsHashMap.put("save",listAdsChildSave);


        Stack<AdsChild> listAdsChildPreviewNative = new Stack<>();
        AdsChild childPreviewNative =new AdsChild(1,"YOUR_PREVIEW_NATIVE_AD_UNIT_ID",1,1,"GOOGLE","NATIVE","NATIVE_LARGE","admob_native_large_cutpaste","none","none","none");
        listAdsChildPreviewNative.push(childPreviewNative);

        adsHashMap.put("preview",listAdsChildPreviewNative);

        Stack<AdsChild> listAdsChildSaved = new Stack<>();
        AdsChild childSaved = new AdsChild(1,"YOUR_SAVED_INTERSTITIAL_AD_UNIT_ID",1,1,"GOOGLE","INTERSTITIAL","DEFAULT","DEFAULT","FFFFFF","FFFFFF","FFFFFF");

        listAdsChildSaved.push(childSaved);
        adsHashMap.put("saved",listAdsChildSaved);

        Stack<AdsChild> listAdsChildShare= new Stack<>();
        AdsChild childShare = new AdsChild(1,"YOUR_SHARE_NATIVE_AD_UNIT_ID",1,1,"GOOGLE","NATIVE","NATIVE_LARGE","admob_native_large_cutpaste","none","none","none");

        listAdsChildShare.push(childShare);
        adsHashMap.put("share",listAdsChildShare);

        Stack<AdsChild> listAdsChildShareNew= new Stack<>();
        AdsChild childShareNew = new AdsChild(1,"YOUR_SHARE_NEW_NATIVE_AD_UNIT_ID",1,1,"GOOGLE","NATIVE","NATIVE_LARGE","admob_native_large_cutpaste","none","none","none");

        listAdsChildShareNew.push(childShareNew);
        adsHashMap.put("share_new",listAdsChildShareNew);

        // banner on the cut editor
        Stack<AdsChild> listAdsChildEdit= new Stack<>();
        AdsChild childEdit = new AdsChild("YOUR_EDIT_CUT_BANNER_AD_UNIT_ID","GOOGLE","BANNER_ADAPTIVE","FULL_BANNER_468x60","default");
        listAdsChildEdit.push(childEdit);
        adsHashMap.put("EditCut", listAdsChildEdit);

        // banner on the paste editor
        Stack<AdsChild> listAdsChildEdit_MakeNew= new Stack<>();
        AdsChild childEdit_MakeNew = new AdsChild("YOUR_EDIT_PASTE_BANNER_AD_UNIT_ID","GOOGLE","BANNER_ADAPTIVE","FULL_BANNER_468x60","default");
        listAdsChildEdit_MakeNew.push(childEdit_MakeNew);
        adsHashMap.put("EditPaste", listAdsChildEdit_MakeNew);
        // Called last, so the map already holds all ten placements when it is handed over.
        new AdHolderOnline(MainActivity.this).setListAd(adsHashMap);

    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        // shutdown rejects new tasks but lets an already queued referrer task finish, so the
        // thread ends once that work is done.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Sets the same immersive flags as hideStatusAndNavigationBar but adds no window flags and
     * does nothing below KitKat.
     */
    private void hideSystemUI() {

        View decorView = getWindow().getDecorView();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
