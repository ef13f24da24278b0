/*
 * Hosts a camera screen that captures one photo and returns its saved file path to the activity
 * that started it. In onCreate, a camera permission that is already granted leads straight to
 * addCamera, which shows the camera layout and adds a CameraFragment under FRAGMENT_TAG. Otherwise
 * only the add-camera button shows, and tapping it asks for the permission and calls addCamera
 * once it is granted. Each control handler looks the fragment up by that tag on every tap and does
 * nothing while it is absent.
 */
package com.ralderex.cutandpast.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;
import com.ralderex.cutandpast.R;
import com.yanzhenjie.permission.AndPermission;

/**
 * Takes one photo and finishes with RESULT_OK and the photo's path in "path_camera_path". Without
 * camera permission only the add-camera button shows, which asks for it.
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * The tag the camera fragment is added under and later found by; getCameraFragment and every
     * handler depend on this lookup.
     */
    private static final String FRAGMENT_TAG = "camera";

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until setContentView and
     * the bind call have run.
     */
    @BindView(R.id.settings_view)
    CameraSettingsView settingsView;
    @BindView(R.id.flash_switch_view)
    FlashSwitchView flashSwitchView;
    @BindView(R.id.front_back_camera_switcher)
    CameraSwitchView cameraSwitchView;
    @BindView(R.id.record_button)
    RecordButton recordButton;
    @BindView(R.id.record_duration_text)
    TextView recordDurationText;
    @BindView(R.id.record_size_mb_text)
    TextView recordSizeText;
    @BindView(R.id.cameraLayout)
    View cameraLayout;
    @BindView(R.id.addCameraButton)
    View addCameraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // Only a permission granted before this screen opened starts the camera here; otherwise
        // the camera layout stays hidden until the button path succeeds.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            addCamera();
        } else {
            cameraLayout.setVisibility(View.GONE);
            addCameraButton.setVisibility(View.VISIBLE);
        }
    }

    private void addCamera() {
        cameraLayout.setVisibility(View.VISIBLE);
        addCameraButton.setVisibility(View.GONE);
        // A fragment already registered under FRAGMENT_TAG is kept rather than replaced, so no
        // second camera fragment is added.
        if (getCameraFragment() == null) {
            // commitNow adds the fragment synchronously, so getCameraFragment can find it as soon
            // as addCamera returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, CameraFragment.newInstance(), FRAGMENT_TAG)
                    .commitNow();
        }
    }

    private CameraFragment getCameraFragment() {
        return (CameraFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @OnClick(R.id.addCameraButton)
    void onAddCameraClicked() {
        // Only the granted case has a handler, so after a denial the add-camera button simply
        // stays showing.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(permissions -> addCamera())
                .start();
    }

    @OnClick(R.id.settings_view)
    void onSettingsClicked() {
        if (getCameraFragment() != null) {
            getCameraFragment().openSettingDialog();
        }
    }

    @OnClick(R.id.flash_switch_view)
    void onFlashSwitchClicked() {
        if (getCameraFragment() != null) {
            getCameraFragment().toggleFlashMode();
        }
    }

    @OnClick(R.id.front_back_camera_switcher)
    void onSwitchCameraClicked() {
        if (getCameraFragment() != null) {
            getCameraFragment().switchCameraTypeFrontBack();
        }
    }

    /**
     * Saves the photo under the app's pictures folder and hands its path back to the caller.
     */
    @OnClick(R.id.record_button)
    void onRecordButtonClicked() {
        if (getCameraFragment() == null) {
            return;
        }
        // The folder is the app's own pictures directory, and the millisecond timestamp in the
        // name keeps each photo a separate file.
        String directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The callback receives the saved file's path, which becomes the result extra before the
        // activity closes.
        getCameraFragment().takePhotoOrCaptureVideo((bytes, filePath) -> {
            Intent result = new Intent();
            result.putExtra("path_camera_path", filePath);
            setResult(RESULT_OK, result);
            finish();
        }, directory, "photo_" + System.currentTimeMillis());
    }
}
