/*
 * Shows a four-column grid of the device's images, headed by a camera entry, and reports the
 * chosen path to a listener. onViewCreated seeds the list with a "camera" placeholder and starts a
 * background scan. When the scan completes, the adapter and grid are built from the collected
 * paths. Tapping an image sends its path to the listener. Tapping the camera entry asks for the
 * camera permission and opens CameraActivity, and onActivityResult forwards the path it returns
 * the same way. The listener comes from newInstance or, failing that, from the parent fragment.
 */
package com.ralderex.cutandpast.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.activities.CameraActivity;
import com.ralderex.cutandpast.adapters.ImageChooseAdapter;
import com.ralderex.cutandpast.callback.OnChooseImageListener;
import com.ralderex.cutandpast.models.AlbumImage;
import com.ralderex.cutandpast.models.LocalImage;
import com.ralderex.cutandpast.utils.ImageUtils;
import com.ralderex.cutandpast.utils.PhotorThread;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YourImageFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Receives every chosen path; it must be non-null before any item click or activity result
     * arrives.
     */
    private OnChooseImageListener mOnChooseYourImageListener;
    private String mPathImageSelected;
    private List<String> mImagePathList;
    private ImageChooseAdapter mAdaper;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * These request codes let onActivityResult tell the system capture intent (1) apart from
     * CameraActivity (2).
     */
    private static final int CAMERA_CODE = 1;
    private static final int CAMERA_ACTIVITY_REQ = 2;
    /**
     * Set either by createImageFile before a system capture or from CameraActivity's result extra.
     */
    private String mCurrentPhotoPath;

    /**
     * Create through this factory. The listener is held only in a field, so an instance the system
     * recreates reports to its parent fragment instead.
     */
    public static YourImageFragment newInstance(String pathSelected, OnChooseImageListener listener) {
        YourImageFragment fragment = new YourImageFragment();
        fragment.mOnChooseYourImageListener = listener;
        fragment.mPathImageSelected = pathSelected;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_your_image, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the parent fragment does not implement
        // OnChooseImageListener. A null parent leaves the listener null.
        if (mOnChooseYourImageListener == null) mOnChooseYourImageListener = (OnChooseImageListener) getParentFragment();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImagePathList = new ArrayList<>();
        // The placeholder at index 0 precedes all scanned paths, so adapter positions index
        // straight into this list.
        mImagePathList.add("camera");

        loadAllImages();
    }

    private void loadAllImages() {
        // The media scan runs in doingBackground into a list of its own. Results reach
        // mImagePathList and the RecyclerView only in onCompleted.
        ArrayList<String> listOfAllImages = new ArrayList<>();
        PhotorThread.getInstance().runBackground(new PhotorThread.IBackground() {


            @Override
            public void doingBackground() {

                // Runs off the main thread. A null result adds no paths, which leaves only the
                // camera entry in the grid.
                List<AlbumImage> albumImages = ImageUtils.getAllImage(getContext());
                if (albumImages != null) {
                    for (AlbumImage ai : albumImages) {
                        List<LocalImage> listImages = ai.getLocalImages();
                        for (LocalImage image : listImages) {
                            listOfAllImages.add(image.getPath());
                        }
                    }
                }


            }

            @Override
            public void onCompleted() {
                // Appended after the camera placeholder. This step uses rcv, so the fragment's
                // view must still be bound when the scan finishes.
                mImagePathList.addAll(listOfAllImages);
                mAdaper = new ImageChooseAdapter(getContext(), mImagePathList);
                mAdaper.addOnClickItemListener(new ImageChooseAdapter.OnClickItemListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        logEvent("YourImage_UserImage");
                        mOnChooseYourImageListener.onBackgroundChoosed(mImagePathList.get(position));
                    }
                });
                mAdaper.addOnClickCameraListener(new ImageChooseAdapter.OnClickCameraListener() {
                    @Override
                    public void onClickCameraListener() {
                        logEvent("YourImage_Camera");

                        // CameraActivity opens only once the camera permission is granted; on
                        // denial nothing happens.
                        AndPermission.with(getContext()).runtime().permission(Manifest.permission.CAMERA).onGranted(
                                (permissions) -> goToCameraActivity()
                        ).start();

                    }
                });
                mLayoutManager = new GridLayoutManager(getContext(), 4);
                rcv.setLayoutManager(mLayoutManager);
                rcv.setAdapter(mAdaper);


            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the system capture, the photo goes to the file chosen in createImageFile, so the
        // path is read from mCurrentPhotoPath rather than from data.
        if (requestCode == CAMERA_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mCurrentPhotoPath != null)
                    mOnChooseYourImageListener.onBackgroundChoosed(mCurrentPhotoPath);
            }
        } else if (requestCode == CAMERA_ACTIVITY_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                // CameraActivity returns the saved photo's path in the "path_camera_path" extra;
                // data must be non-null on RESULT_OK.
                mCurrentPhotoPath = data.getStringExtra("path_camera_path");
                mOnChooseYourImageListener.onBackgroundChoosed(mCurrentPhotoPath);
            }
        }

    }

    /**
     * Reuses one fixed file, image_tmp.jpg, in the app's external pictures directory, so each
     * capture overwrites the previous one. The absolute path is recorded for onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir, "image_tmp." + "jpg");
        if (!image.exists()) {
            image.createNewFile();
        }
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void goToCamera() {
        // Proceeds only if some activity handles image capture and the temp file was created;
        // otherwise it returns without any feedback.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, CAMERA_CODE);
            }
        }
    }


    /**
     * The result comes back to onActivityResult under CAMERA_ACTIVITY_REQ.
     */
    public void goToCameraActivity() {
        Intent intent = new Intent(getContext(), CameraActivity.class);
        startActivityForResult(intent, CAMERA_ACTIVITY_REQ);
    }
}
