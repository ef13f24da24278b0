/*
 * Lets the user frame part of an image file and hands the cropped bitmap to the next screen
 * through a shared view model. onViewCreated binds the views, loads the file named by the
 * pathImage argument into the crop view in free mode, then reapplies any ratio chosen earlier.
 * Each ratio tap stores a number in selectedRatio, recolours the labels and icons, and sets the
 * crop mode. The crop label runs the crop, and on success it stores the bitmap in the
 * activity-scoped ImageViewModel and navigates to the main screen with a paste flag.
 */
package com.ralderex.cutandpast.fragments;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.viewmodels.ImageViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Acts as the click listener for the five ratio rows and the home and crop labels.
 */
public class CropImageFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    CropImageView cropImageView;
    /**
     * Stays null in the shown code and is passed to initialFrameRect when the image loads.
     */
    RectF mFrameRect = null;
    /**
     * File URI of the loaded image, set only when loadImage finds a path, and reused as the source
     * when cropping.
     */
    Uri uri;
    Bitmap image;
    NavController navController;
    /**
     * Sent as the paste flag in the bundle for the main screen after a successful crop.
     */
    boolean isPaste;
    LinearLayout layoutCustom, layoutCrop11, layoutCrop32, layoutCrop916, layoutCrop169;
    TextView tvHome,tvCrop, tvCustom,tvCrop11,tvCrop32,tvCrop916,tvCrop169;
    ImageView imCustom,imCrop11,imCrop32,imCrop916,imCrop169;
    /**
     * Holds 0 for no choice, 1 for custom, 2 for 1:1, 3 for 3:2, 4 for 9:16 and 5 for 16:9. It
     * lives on the fragment instance rather than the view, so a rebuilt view can restore the
     * choice through checkBack.
     */
    int selectedRatio = 0;
    private String mPathImage ="/storage/emulated/0/DCIM/100ANDRO/aaa.JPG";
    private ImageViewModel mImageViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the screen reached after cropping can get the same instance
        // and read the bitmap stored here.
        mImageViewModel = ViewModelProviders.of(getActivity()).get(ImageViewModel.class);
    }

    public CropImageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_image, container, false);
    }


    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any analytics failure is swallowed, so screen tracking cannot stop the view from being
        // set up.
        try {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Cropscreen2","Cropscreen2");
        }catch (Exception e){
        }

        // findView must run first because loadImage and checkBack use the views it binds.
        // checkBack runs after loadImage so that a restored ratio overrides the FREE mode
        // loadImage sets.
        findView(view);

        loadImage();
        checkBack();
        cropImageView.listner(() -> {
        });
        logEvent("Cropscreen2_Show");
    }

    private void findView(View view) {
        // The controller is found from the view, so the fragment has to be hosted inside a
        // navigation host.
        navController = Navigation.findNavController(view);
        cropImageView = view.findViewById(R.id.cropImageView);
        layoutCustom = view.findViewById(R.id.layoutCustom);
        layoutCrop11 = view.findViewById(R.id.layoutCrop11);
        layoutCrop32 = view.findViewById(R.id.layoutXCrop32);
        layoutCrop916 = view.findViewById(R.id.layoutCrop916);
        layoutCrop169 = view.findViewById(R.id.layoutCrop169);
        tvHome= view.findViewById(R.id.tvHome);
        tvCrop= view.findViewById(R.id.tvCrop);
        tvCustom= view.findViewById(R.id.tvCustom);
        tvCrop11= view.findViewById(R.id.tvCrop11);
        tvCrop32= view.findViewById(R.id.tvCrop32);
        tvCrop916= view.findViewById(R.id.tvCrop916);
        tvCrop169= view.findViewById(R.id.tvCrop169);
        imCustom= view.findViewById(R.id.imCustom);
        imCrop11= view.findViewById(R.id.imCrop11);
        imCrop32= view.findViewById(R.id.imCrop32);
        imCrop916= view.findViewById(R.id.imCrop916);
        imCrop169= view.findViewById(R.id.imCrop169);
        // Only these seven views get this listener, and onClick treats every id it does not name
        // as the home label.
        layoutCustom.setOnClickListener(this);
        layoutCrop11.setOnClickListener(this);
        layoutCrop32.setOnClickListener(this);
        layoutCrop916.setOnClickListener(this);
        layoutCrop169.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvCrop.setOnClickListener(this);
    }

    /**
     * Reapplies the choice kept in selectedRatio. A value of 0 or anything outside 1 to 5 leaves
     * the view as loadImage set it.
     */
    private void checkBack() {
        switch (selectedRatio){
            case 1:
                setClickCustom();
                break;
            case 2:
                setClickCrop11();
                break;
            case 3:

                setClickCrop32();
                break;
            case 4:
                setClickCrop916();
                break;
            case 5:
                setClickCrop169();
                break;
        }
    }
    private void loadImage() {
        // With no arguments, or no pathImage string, nothing is loaded and uri stays null.
        if (getArguments() == null) {
            return;
        }

        String path = getArguments().getString("pathImage");

        isPaste = getArguments().getBoolean("paste");
        isPaste = false;
        if (path == null) {
            return;
        }

        uri = Uri.fromFile(new File(path));
        cropImageView.setDebug(false);
        // Passing null to execute means no callback is registered for the load.
        cropImageView.load(uri).initialFrameRect(mFrameRect).useThumbnail(true).execute(null);
        // Starts in FREE mode, which matches the custom choice, until checkBack or a tap changes
        // it.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
    }

    /**
     * Gives the chosen label and the crop label the highlight colour; setClickCustom then turns
     * the crop label white again.
     */
    private void setClick(TextView view ) {
        view.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_choose));
        tvCrop.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_choose));
    }
    /**
     * Callers pass the four ratio labels that are not being chosen, so exactly one label keeps the
     * highlight.
     */
    private void setnoClick(TextView view,TextView view1,TextView view2,TextView view3) {
        view.setTextColor(getContext().getResources().getColor(R.color.colorCustom));
        view1.setTextColor(getContext().getResources().getColor(R.color.colorCustom));
        view2.setTextColor(getContext().getResources().getColor(R.color.colorCustom));
        view3.setTextColor(getContext().getResources().getColor(R.color.colorCustom));
    }

    /**
     * Used by the 9:16 and 16:9 choices, which set their own two icons after this call.
     */
    private void resetCustom11And32Icons() {
        imCustom.setImageResource(R.drawable.ic_custom_up);
        imCrop32.setImageResource(R.drawable.ic_crop32);
        imCrop11.setImageResource(R.drawable.ic_crop11);
    }

    /**
     * Used by the 1:1 and 3:2 choices, which set the 1:1 and 3:2 icons themselves.
     */
    private void resetCustom916And169Icons() {
        imCrop916.setImageResource(R.drawable.ic_crop916);
        imCrop169.setImageResource(R.drawable.ic_crop169);
        imCustom.setImageResource(R.drawable.ic_custom_up);
    }

    /**
     * Marks custom as chosen, sets every other icon plain and switches to FREE mode. Unlike the
     * fixed ratios, it leaves the crop label white.
     */
    private void setClickCustom(){
        setClick(tvCustom);
        setnoClick(tvCrop11,tvCrop32,tvCrop916,tvCrop169);
        tvCrop.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        imCustom.setImageResource(R.drawable.ic_custom_choose);
        imCrop11.setImageResource(R.drawable.ic_crop11);
        imCrop32.setImageResource(R.drawable.ic_crop32);
        imCrop916.setImageResource(R.drawable.ic_crop916);
        imCrop169.setImageResource(R.drawable.ic_crop169);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
    }

    private void setClickCrop11(){
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        setClick(tvCrop11);
        setnoClick(tvCustom,tvCrop32,tvCrop916,tvCrop169);
        imCrop11.setImageResource(R.drawable.ic_crop11_choose);
        imCrop32.setImageResource(R.drawable.ic_crop32);
        resetCustom916And169Icons();
    }

    private void setClickCrop32(){
        imCrop32.setImageResource(R.drawable.ic_crop32_choose);
        // 3:2 is set through setCustomRatio rather than a CropMode, giving a frame 3 units wide
        // for every 2 units high.
        cropImageView.setCustomRatio(3, 2);
        setClick(tvCrop32);
        setnoClick(tvCustom,tvCrop11,tvCrop916,tvCrop169);
        imCrop11.setImageResource(R.drawable.ic_crop11);
        resetCustom916And169Icons();
    }

    private void setClickCrop916(){
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        setClick(tvCrop916);
        setnoClick(tvCustom,tvCrop11,tvCrop32,tvCrop169);

        imCrop169.setImageResource(R.drawable.ic_crop169);
        // resetCustom11And32Icons resets the custom, 1:1 and 3:2 icons. The 9:16 icon is set
        // last so it stays marked as chosen.
        resetCustom11And32Icons();
        imCrop916.setImageResource(R.drawable.ic_crop916_choose);
    }

    private void setClickCrop169(){
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        setClick(tvCrop169);
        setnoClick(tvCustom,tvCrop11,tvCrop32,tvCrop916);
        resetCustom11And32Icons();
        // The 9:16 icon is reset by hand here because resetCustom11And32Icons does not cover it.
        imCrop916.setImageResource(R.drawable.ic_crop916);
        imCrop169.setImageResource(R.drawable.ic_crop169_choose);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layoutCustom:
                logEvent("Cropscreen2_cutstom");
                // selectedRatio is stored before the view is updated so that checkBack can
                // restore this choice later.
                selectedRatio = 1;
                setClickCustom();
                break;
            case R.id.layoutCrop11:
                logEvent("Cropscreen2_1_1");
                selectedRatio =2;
                setClickCrop11();
                break;
            case R.id.layoutXCrop32:
                logEvent("Cropscreen2_3_2");
                selectedRatio =3;
                setClickCrop32();
                break;
            case R.id.layoutCrop916:
                logEvent("Cropscreen2_9_16");
                selectedRatio =4;
                setClickCrop916();
                break;
            case R.id.layoutCrop169:
                logEvent("Cropscreen2_16_9");
                selectedRatio = 5;
                setClickCrop169();
                break;
            case R.id.tvCrop:
                logEvent("Cropscreen2_Cropbtn_Clicked");
                showAdCrop();
                break;
            default:
                logEvent("Cropscreen2_Homebtn_Clicked");
                // Any other id, which in practice means tvHome, pops back to the home screen;
                // passing false keeps homeFragment itself on the stack.
                Navigation.findNavController(getView()).popBackStack(R.id.homeFragment, false);
                break;
        }
    }

    /**
     * The crop label's handler, which only calls startCropAndNav.
     */
    private void showAdCrop() {
        startCropAndNav();
    }

    private void startCropAndNav(){
        // The cropped bitmap is passed through the ViewModel rather than the bundle. A failed crop
        // leaves the user on this screen with a toast.
        cropImageView.crop(uri).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                // The bitmap is stored before navigating, so the next screen finds it already set
                // in the shared view model.
                mImageViewModel.setBitmapSave(cropped);
                if (navController != null) {
                    // Navigates only while this fragment is still the current destination, so a
                    // callback that arrives after the user has left does not fire an action the
                    // new destination lacks.
                    if (navController.getCurrentDestination().getId() == R.id.cropImageFragment){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("paste", isPaste);
                        navController.navigate(R.id.action_cropImageFragment_to_mainFragment, bundle);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // getContext is null once the fragment is detached, and in that case the toast is
                // skipped.
                if (getContext() != null) Toast.makeText(getContext(), "Could not crop the picture", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private final CropCallback mCropCallback = new CropCallback() {

        @Override
        public void onSuccess(Bitmap cropped) {
            if (cropped.getWidth() == image.getWidth() && cropped.getHeight() == image.getHeight()) {
                Toast.makeText(getActivity(), "You have not cropped the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            cropped.compress(Bitmap.CompressFormat.PNG, 100, bs);
            byte[] imageByte = bs.toByteArray();
            Bundle bundle = new Bundle();
            bundle.putBoolean("paste", isPaste);
            bundle.putByteArray("bitmap", imageByte);

            if (navController != null){
                if (navController.getCurrentDestination().getId() == R.id.cropImageFragment){
                    navController.navigate(R.id.action_cropImageFragment_to_mainFragment, bundle);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
        }
    };
    private final CropCallback mCropCallback2 = new CropCallback() {

        @Override
        public void onSuccess(Bitmap cropped) {
            if (cropped.getWidth() >= image.getWidth() && cropped.getHeight() >= image.getHeight()) {
                tvCrop.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            } else {
                tvCrop.setTextColor(getContext().getResources().getColor(R.color.main_color_feature_choose));
            }
        }

        @Override
        public void onError(Throwable e) {
        }
    };

}
