/*
 * Shows a three-column grid of device images with a leading camera tile, lets the user filter it
 * by album through a popup menu, and passes the chosen image path to the crop screen.
 * onViewCreated builds the popup with an all-images title, sets up the grid through initRcv, and
 * then calls loadAllImages. loadAllImages scans albums in the background and, on completion,
 * refills the shared mPathImages list and appends album names to the menu. The adapter and the
 * click handlers share mPathImages, and every refill puts "camera" at index 0, so real paths start
 * at index 1. Picking a grid image, or a successful camera result, navigates to the crop
 * destination with the path under "pathImage".
 */
package com.ralderex.cutandpast.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.activities.CameraActivity;
import com.ralderex.cutandpast.adapters.ImageChooseAdapter;
import com.ralderex.cutandpast.models.AlbumImage;
import com.ralderex.cutandpast.models.ImageFolder;
import com.ralderex.cutandpast.models.LocalImage;
import com.ralderex.cutandpast.models.PictureFacer;
import com.ralderex.cutandpast.utils.BackPressed;
import com.ralderex.cutandpast.utils.FileUtils;
import com.ralderex.cutandpast.utils.ImageUtils;
import com.ralderex.cutandpast.utils.LoadImageUtils;
import com.ralderex.cutandpast.utils.PhotorThread;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChooseImageCutFragment extends BaseFragment {

    /**
     * The generated binding assigns these three views inside onCreateView, and its unbind sets
     * them back to null.
     */
    @BindView(R.id.tvFoder)
    TextView tvFolder;
    @BindView(R.id.rcv)
    RecyclerView recyclerView;
    @BindView(R.id.RelativeForder)
    RelativeLayout rlFolder;

    /**
     * Anchored to rlFolder. Item 0 is the all-images title, and the later items are album names
     * that the click handler matches against listFolderImage by title.
     */
    PopupMenu menu;

    private RecyclerView.LayoutManager mLayoutManager;
    private ImageChooseAdapter mImageChooseAdapter;
    private static final int CAMERA_CODE = 1;
    /**
     * goToCameraActivity starts CameraActivity with this code, and its result carries the photo
     * path in the "path_camera_path" extra.
     */
    private static final int CAMERA_ACTIVITY_REQ = 2;
    /**
     * Handed to the adapter and then changed in place with clear and add, so the adapter sees new
     * contents after notifyDataSetChanged. initRcv swaps in a fresh list before it creates the
     * adapter.
     */
    private List<String> mPathImages = new ArrayList<>();

    /**
     * Set either by createImageFile or from the camera activity's result extra, and sent to the
     * crop screen.
     */
    private String mCurrentPhotoPath;
    /**
     * Read from the "paste" argument and forwarded unchanged to the crop screen.
     */
    private boolean isPaste = false;

    /**
     * Albums returned by ImageUtils.getAllImage during the background scan. The menu handler
     * searches it by album name.
     */
    private List<AlbumImage> listFolderImage;
    private ArrayList<String> listOfFolderNames = new ArrayList<>();
    private ArrayList<String> listOfAllImages = new ArrayList<>();
    /**
     * The full image list, restored when the user picks the all-images title. It stays null until
     * a load completes.
     */
    private List<String> listAllImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onActivityCreated runs after onCreateView has
        // returned the view.
        new BackPressed(requireActivity(), this, Navigation.findNavController(getView()), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_image_cut_fagment, container, false);
        // Fills tvFolder, recyclerView and rlFolder, and links ivBack to clickBack through the
        // generated binding.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Loads the images under AppConstant.MAIN_PATH with LoadImageUtils, sorts them by
     * last-modified time, and rebuilds mPathImages with "camera" first. It needs
     * mImageChooseAdapter to exist already.
     */
    private void loadImage() {
        LoadImageUtils.getInstance(getContext())
                .addOnLoadImageListener(new LoadImageUtils.OnLoadImageListener() {
                    @Override
                    public void onCompleted(List<String> images) {
                        FileUtils.sortByLastModified(images);
                        mPathImages.clear();
                        mPathImages.add("camera");
                        mPathImages.addAll(images);
                        listAllImage = images;
                        mImageChooseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure() {

                    }
                })
                .setTypeLoad(LoadImageUtils.TypeLoad.FORDER)
                .load(AppConstant.MAIN_PATH, true);
    }

    @OnClick(R.id.ivBack)
    void clickBack(){
        Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment)
                .popBackStack();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A failure in analytics is swallowed so it cannot stop the screen from being set up.
        try {
            FirebaseAnalytics.getInstance(getContext())
                    .setCurrentScreen(getActivity(), "ChoosePicScreen2", "ChoosePicScreen2");
        } catch (Exception e) {

        }

        // Without arguments, isPaste keeps its default of false.
        if (getArguments() != null) {
            isPaste = getArguments().getBoolean("paste");
        }
        menu = new PopupMenu(getContext(), rlFolder);
        // Runs a MediaStore query on the calling thread. The folders it returns are what
        // getPathForderByName searches.
        folds = getPicturePaths();

        menu.getMenu().clear();
        // The first menu entry is the "all images" title. Album names are appended later by
        // loadAllImages once its scan completes.
        menu.getMenu().add(getResources().getString(R.string.tv_forder));


        rlFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.show();
                // The listener is set again each time the menu opens, and each call replaces the
                // previous one.
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        tvFolder.setText(item.getTitle());
                        if(getContext()!=null
                                &&getContext().getResources()!=null
                                && item.getTitle()!=null){
                            // If no load has completed yet, listAllImage is null and only the
                            // camera tile stays in the grid.
                            if (item.getTitle().equals(getContext().getResources().getString(R.string.tv_forder))){

                                    if(mPathImages!=null){
                                        mPathImages.clear();
                                        mPathImages.add("camera");
                                        if(listAllImage!=null){
                                            mPathImages.addAll(listAllImage);
                                        }
                                    mImageChooseAdapter.notifyDataSetChanged();}
                            }else{
                                // Each album whose name equals the title clears the grid and
                                // refills it. If two albums share a name, the last one in
                                // listFolderImage decides what is shown.
                                for(AlbumImage albumImage: listFolderImage){
                                    if(albumImage.getName().contentEquals(item.getTitle())){
                                        if(mPathImages!=null){
                                            mPathImages.clear();
                                            mPathImages.add("camera");
                                            for(LocalImage localImage: albumImage.getLocalImages()){
                                                mPathImages.add(localImage.getPath());
                                            }
                                            mImageChooseAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }
                            }
                        }
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });

            }
        });
        // initRcv must run first, because loadAllImages's onCompleted refills mPathImages and
        // notifies the adapter that initRcv creates.
        initRcv();
        loadAllImages();

    }

    private void initRcv() {
        // Three images per row, scrolling vertically.
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        ((GridLayoutManager) mLayoutManager).setOrientation(GridLayoutManager.VERTICAL);
        // A new list, so that the adapter and this fragment hold the same instance from here on.
        mPathImages = new ArrayList<>();
        mPathImages.add("camera");
        mImageChooseAdapter = new ImageChooseAdapter(getContext(), mPathImages);

        mImageChooseAdapter.addOnClickItemListener(position -> {
            // Index 0 is the camera tile, so only indices above 0 are image paths. For example,
            // index 3 maps to the third path after "camera". Any other selection shows the
            // please-choose toast.
            if (mImageChooseAdapter.getSelectedItem() > 0) {
                logEvent("ChooseImageCut_Next");
                logEvent("ChooseImageCut_UserPhoto");
                String pathImage = mPathImages.get(mImageChooseAdapter.getSelectedItem());
                if (pathImage != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pathImage", pathImage);
                    bundle.putBoolean("paste", isPaste);
                    try {
                        // A navigation failure is printed, and the user stays on this screen.
                        Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment)
                                .navigate(R.id.action_chooseImageCutFagment_to_cropImageFragment, bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } else
                Toast.makeText(getContext(), R.string.please_choose_image, Toast.LENGTH_LONG).show();
        });
        mImageChooseAdapter.addOnClickCameraListener(() -> {
            logEvent("ChooseImageCut_Camera");
            // The camera activity starts only after the CAMERA runtime permission is granted. No
            // denial handler is registered.
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted(permissions -> {
                        Log.d("AppLog", "camera");
                        goToCameraActivity();
                    })
                    .start();
        });
        recyclerView.setAdapter(mImageChooseAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Builds the list of album names and a flat list of every image path in the background, then
     * publishes both when the scan completes.
     */
    private void loadAllImages(){
            PhotorThread.getInstance().runBackground(new PhotorThread.IBackground() {
                @Override
                public void doingBackground() {

                    // Fresh lists: the fragment outlives its view, so a rebuilt view must not
                    // append to the previous scan.
                    listOfFolderNames = new ArrayList<>();
                    listOfAllImages = new ArrayList<>();
                    try {
                        // An exception stops the scan and keeps whatever had been collected before
                        // it.
                        listFolderImage = ImageUtils.getAllImage(getActivity());
                        // The title sits at index 0 so that the names line up with the menu.
                        // onCompleted skips it by starting at 1, because the menu already holds
                        // the title.
                        listOfFolderNames.add(getString(R.string.tv_forder));
                        for(AlbumImage albumImage: listFolderImage){
                            listOfFolderNames.add(albumImage.getName());
                            for(LocalImage localImage: albumImage.getLocalImages()){
                                listOfAllImages.add(localImage.getPath());
                            }
                        }
                    }catch (Exception e){}

                }

                @Override
                public void onCompleted() {
                    try {
                        mPathImages.clear();
                        mPathImages.add("camera");
                        mPathImages.addAll(listOfAllImages);
                        // Points listAllImage at the same list, so picking the title later
                        // restores exactly this scan.
                        listAllImage = listOfAllImages;
                        mImageChooseAdapter.notifyDataSetChanged();
                        // Album names join the popup menu here, on the main thread, after its title.
                        for (int i = 1; i < listOfFolderNames.size(); i++) {
                            menu.getMenu().add(listOfFolderNames.get(i));
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch navigates with mCurrentPhotoPath and no "paste" flag, and only when the path
        // is non-empty.
        if (requestCode == CAMERA_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mCurrentPhotoPath != null && !mCurrentPhotoPath.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pathImage", mCurrentPhotoPath);
                    // Navigates only while this screen is still the current destination. Calling
                    // navigate with this action from another destination would throw.
                    if (Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.chooseImageCutFagment) {
                        Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment)
                                .navigate(R.id.action_chooseImageCutFagment_to_cropImageFragment, bundle);
                    }
                }
            }
        } else if (requestCode == CAMERA_ACTIVITY_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                // The extra is used as given, without a null check.
                mCurrentPhotoPath = data.getStringExtra("path_camera_path");
                Bundle bundle = new Bundle();
                bundle.putString("pathImage", mCurrentPhotoPath);
                bundle.putBoolean("paste", isPaste);

                if (Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.chooseImageCutFagment) {
                    Navigation.findNavController(Objects.requireNonNull(getActivity()), R.id.nav_host_fragment)
                            .navigate(R.id.action_chooseImageCutFagment_to_cropImageFragment, bundle);
                }

            }
        }
    }

    /**
     * Creates a timestamped jpg in the app-specific Pictures directory. If createNewFile returns
     * false, mCurrentPhotoPath keeps its old value, but the file object is still returned.
     */
    private File createImageFile() throws IOException {
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        File root = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(root, fileName);
        if (imageFile.createNewFile()) {
            if (imageFile.getAbsolutePath() != null && !imageFile.getAbsolutePath().isEmpty()) {
                mCurrentPhotoPath = imageFile.getAbsolutePath();
            }
        }
        return imageFile;
    }

    private void goToCameraActivity() {
        Intent intent = new Intent(getContext(), CameraActivity.class);
        startActivityForResult(intent, CAMERA_ACTIVITY_REQ);
    }
    ArrayList<ImageFolder> folds;

    /**
     * Groups MediaStore images into folders. Each folder path is the data path cut at the last
     * "bucket/" and rebuilt. For example, "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket
     * "Camera" gives "/storage/emulated/0/DCIM/Camera/". An exception ends the scan and returns
     * the folders found so far.
     */
    private ArrayList<ImageFolder> getPicturePaths(){
        ArrayList<ImageFolder> picFolders = new ArrayList<>();
        ArrayList<String> picPaths = new ArrayList<>();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
        Cursor cursor = getContext().getContentResolver().query(allImagesuri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                ImageFolder imageFolder = new ImageFolder();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                String folderpaths =  datapath.substring(0, datapath.lastIndexOf(folder+"/"));
                folderpaths = folderpaths+folder+"/";
                // picPaths mirrors the folder paths for this membership test. A new path creates a
                // folder holding one picture.
                if (!picPaths.contains(folderpaths)) {
                    picPaths.add(folderpaths);
                    imageFolder.setPath(folderpaths);
                    imageFolder.setFolderName(folder);
                    imageFolder.setFirstPic(datapath);
                    imageFolder.addpics();
                    picFolders.add(imageFolder);
                } else {
                    for (int i = 0; i < picFolders.size(); i++) {
                        if (picFolders.get(i).getPath().equals(folderpaths)) {
                            // For a known folder, the first-picture path is overwritten by the
                            // latest row and its picture count is increased.
                            picFolders.get(i).setFirstPic(datapath);
                            picFolders.get(i).addpics();
                        }
                    }
                }
            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        for (int i = 0; i < picFolders.size(); i++) {
            Log.d("picture folders", picFolders.get(i).getFolderName() + " and path = "
                    + picFolders.get(i).getPath() + " " + picFolders.get(i).getNumberOfPics());
        }
        return picFolders;
    }

    /**
     * Returns the images whose data path contains path anywhere, so "/DCIM/" also matches
     * "/DCIM/Camera/x.jpg". The results come back in the reverse of the query's row order.
     */
    public ArrayList<PictureFacer> getAllImagesByFolder(String path) {
        ArrayList<PictureFacer> images = new ArrayList<>();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};
        Cursor cursor = getContext().getContentResolver().query(allImagesuri, projection,
                MediaStore.Images.ImageColumns.DATA + " like ? ", new String[]{"%" + path + "%"}, null);

        try {
            cursor.moveToFirst();
            do {
                PictureFacer pic = new PictureFacer();
                pic.setPicturName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                pic.setPicturePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                pic.setPictureSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)));
                images.add(pic);
            } while (cursor.moveToNext());
            // Reverse the order of the results
            ArrayList<PictureFacer> reSelection = new ArrayList<>();
            // Copies the list backwards, so a query result of A, B, C comes back as C, B, A.
            for (int i = images.size() - 1; i > -1; i--) {
                reSelection.add(images.get(i));
            }
            images = reSelection;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return images;
    }

    /**
     * Returns the path of the first folder in folds whose name equals name. When nothing matches
     * it returns the literal string "null", not a null reference. folds must already be set by
     * onViewCreated.
     */
    public String getPathForderByName(String name){
        for(ImageFolder imageFolder : folds){
            if(imageFolder.getFolderName().equals(name))
                return imageFolder.getPath();
        }
        return "null";
    }
}
