/*
 * Drives a pager of image categories in which each page hosts its own grid adapter. A page fills
 * its grid from one of three sources: eight bundled asset images for the built-in category, a
 * remote image service cached in memory and in Hawk for other online categories, or MediaStore
 * images under a device folder for offline categories. loadCategoryOffline groups device images by
 * folder and records each folder under its name in folderOffline, so bind can find its path later.
 * Selection is tracked as one page index plus one item index per mode, which bind turns into each
 * grid's selected item.
 */
package com.ralderex.cutandpast.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.models.Category;
import com.ralderex.cutandpast.models.Image;
import com.ralderex.cutandpast.models.ImageFolder;
import com.ralderex.cutandpast.models.PictureFacer;
import com.ralderex.cutandpast.models.typo.ImageNew;
import com.ralderex.cutandpast.models.typo.ResponseImage;
import com.ralderex.cutandpast.utils.PhotorTool;
import com.ralderex.cutandpast.viewmodels.ApiUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each page is one category showing a 3-column image grid. listCate is what is displayed: a copy
 * of listCateOnline in online mode or of listCateOffline in offline mode. Edits to those source
 * lists appear only after setMode or one of the setters copies them again.
 */
public class ViewPagerImageAdapter extends RecyclerView.Adapter<ViewPagerImageAdapter.ViewHolder> {

    public static final int MODE_ONLINE = 0;
    public static final int MODE_OFFLINE = 1;
    /**
     * Id of the built-in category; loadImageAPI serves it from bundled assets instead of the
     * network.
     */
    public static final String ID_ONLINE_LOCAL = "famous";
    private ArrayList<Category> listCate = new ArrayList<>();
    private ArrayList<Category> listCateOnline = new ArrayList<>();
    private ArrayList<Category> listCateOffline = new ArrayList<>();
    private AdapterItemImage.Listener listener;
    private int mode = MODE_ONLINE;
    /**
     * Offline folders keyed by folder name; bind looks up a category's name here to get the folder
     * path.
     */
    private HashMap<String, ImageFolder> folderOffline = new HashMap<>();
    /**
     * In-memory cache of image lists by category id; a hit skips both Hawk and the network.
     */
    private HashMap<String, List<Image>> imageOnline = new HashMap<>();
    private String LOCAL_PATH_BASE = "file:///android_asset/" + ID_ONLINE_LOCAL + "/";

    /**
     * Puts the same built-in category into both the shown list and the online list, so the pager
     * has one page before any category list is supplied.
     */
    public ViewPagerImageAdapter(AdapterItemImage.Listener listener) {
        this.listener = listener;
        Category category = new Category(ID_ONLINE_LOCAL, "Famous place");
        listCate.add(category);
        listCateOnline.add(category);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager_image, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Page index whose grid should show a selection; -1 means none.
     */
    private int currentItemPosition = -1;
    /**
     * Item index last chosen in a grid while online, or -1. It is cleared when a choice is made
     * offline, and the offline field is cleared in the same way by an online choice.
     */
    private int currentItemPositionOnline = -1;
    private int currentItemPositionOffline = -1;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.bind(i, listCate.get(i));

    }

    /**
     * No page index equals -1 afterwards, so the rebind calls setSelectItem(-1) on every grid.
     */
    public void resetChooseItem() {
        currentItemPosition = -1;
        currentItemPositionOnline = -1;
        currentItemPositionOffline = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listCate.size();
    }

    public int getMode() {
        return mode;
    }

    /**
     * The page and item selections are left as they are; bind then reads the item index kept for
     * the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_OFFLINE) {
            listCate.clear();
            listCate.addAll(listCateOffline);
        } else {
            listCate.clear();
            listCate.addAll(listCateOnline);
        }
        notifyDataSetChanged();

    }

    /**
     * Only the page index changes; bind on that page restores the item index stored for the
     * current mode.
     */
    public void setCurrentItemSelect(int position) {
        currentItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Each folder becomes a category with an empty id, which bind treats as a device folder.
     * folderOffline entries are added or overwritten but never cleared here. The shown list is
     * refreshed only when the adapter is already offline.
     */
    public void loadCategoryOffline(Context context) {
        listCateOffline.clear();

        ArrayList<ImageFolder> imageFolders = getPicturePaths(context);
        for (ImageFolder imageFolder : imageFolders
        ) {
            listCateOffline.add(new Category("", imageFolder.getFolderName()));
            folderOffline.put(imageFolder.getFolderName(), imageFolder);
        }
        Log.d("size", "loadCategoryOffline: " + listCate.size());

        if (mode == MODE_OFFLINE) {
            listCate.clear();
            listCate.addAll(listCateOffline);
            notifyDataSetChanged();
        }
    }

    public ArrayList<Category> getListCateOnline() {
        return listCateOnline;
    }

    public ArrayList<Category> getListCateOffline() {
        return listCateOffline;
    }

    /**
     * Stores the caller's list object itself rather than copying it, and does not refresh listCate
     * even in offline mode.
     */
    public void setListCateOffline(ArrayList<Category> listCateOffline) {
        this.listCateOffline = listCateOffline;
    }

    /**
     * Replaces what is shown directly, bypassing both source lists; a null list is ignored and
     * nothing is redrawn.
     */
    public void setListCate(List<Category> list) {
        if (list != null) {
            listCate.clear();
            listCate.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the map that bind uses for folder lookups; no redraw follows.
     */
    public void setFolderOffline(HashMap<String, ImageFolder> folderOffline) {
        this.folderOffline = folderOffline;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        AdapterItemImage adapterItemImage;
        /**
         * Id of the category bound last; a reply for another id no longer belongs to this holder.
         */
        String categoryId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_image);
            GridLayoutManager gridLayoutManager
                    = new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false);
            adapterItemImage = new AdapterItemImage(itemView.getContext(), null);
            // Records the tapped grid index under the current mode and clears the other mode's
            // index, so an online choice is not restored on an offline page with the same page
            // index.
            adapterItemImage.setSelect(currentPosition -> {
                if (ViewPagerImageAdapter.this.mode == MODE_OFFLINE) {
                    currentItemPositionOffline = currentPosition;
                    currentItemPositionOnline = -1;
                } else {
                    currentItemPositionOnline = currentPosition;
                    currentItemPositionOffline = -1;
                }
            });
            // Every page's grid reports item events to the same outer listener.
            adapterItemImage.setListener(listener);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapterItemImage);


        }

        public void bind(int i, Category category) {
            categoryId = category.getId();
            // Only the page at currentItemPosition gets a selected item. For example, with
            // currentItemPosition 1, online mode and currentItemPositionOnline 4, page 1 selects
            // item 4 and every other page selects -1.
            if (i != currentItemPosition) {
                adapterItemImage.setSelectItem(-1);
            } else {
                if (mode == MODE_OFFLINE) {
                    adapterItemImage.setSelectItem(currentItemPositionOffline);
                } else {
                    adapterItemImage.setSelectItem(currentItemPositionOnline);
                }
            }
            List<Image> imageList = new ArrayList<>();
            // An empty id marks an offline folder category; any other id goes to loadImageAPI,
            // which sets the grid itself.
            if (!category.getId().equals("")) {
                loadImageAPI(category.getId(), itemView.getContext());

            } else {
                // The folder is found by category name, so the name must have an entry in
                // folderOffline from loadCategoryOffline or setFolderOffline.
                ArrayList<PictureFacer> pictureFacerArrayList =
                        getAllImagesByFolder(folderOffline.get(category.getName()).getPath(), itemView.getContext());
                for (PictureFacer pictureFacer : pictureFacerArrayList
                ) {
                    imageList.add(new Image("", "", pictureFacer.getPicturePath()));
                }
                adapterItemImage.setImageList(imageList);
            }

        }

        /**
         * Tries sources in order: the bundled asset list for the built-in id, then the memory
         * cache, then Hawk when there is no network, and finally a request for page 0 of the
         * category. For that request the id must parse as an integer.
         */
        private void loadImageAPI(String id, Context context) {
            if (ID_ONLINE_LOCAL.equals(id)) {
                ArrayList<Image> imageListLocal = new ArrayList<>();
                // i runs from 1 to 8, giving ids id1 to id8 and asset files fa1.png to fa8.png.
                for (int i = 1; i < 9; i++) {
                    imageListLocal.add(new Image("id" + i, "", LOCAL_PATH_BASE + "fa" + i + ".png"));
                }
                adapterItemImage.setImageList(imageListLocal);
            } else {
                List<Image> cachedImages = imageOnline.get(id);
                if (cachedImages != null) {
                    adapterItemImage.setImageList(cachedImages);
                    return;
                }
                if (!PhotorTool.haveNetworkConnection(context)) {
                    // Offline: fall back to the list cached by Hawk
                    List<Image> imageList = Hawk.get(id, new ArrayList<>());
                    // The result, including the empty default, is cached in imageOnline, so later
                    // binds for this id take the cache path first.
                    if (imageList != null) {
                        imageOnline.put(id, imageList);
                        adapterItemImage.setImageList(imageList);
                    }
                } else {
                    Log.i("nhenhndhnhnhnh","vao");
                    // The holder may have shown another category: empty until the reply comes.
                    adapterItemImage.setImageList(null);
                    ApiUtils.imageService().getFoto(Integer.parseInt(id), 0).enqueue(new Callback<ResponseImage>() {
                        @Override
                        public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                            // An unsuccessful response or a failure leaves the grid empty and
                            // caches nothing, so the next bind for this id sends the request
                            // again.
                            if (response.isSuccessful()) {
                                List<Image> imageList = new ArrayList<>();
                                ArrayList<ImageNew> imageNewList = response.body().getData().getData();
                                if (imageNewList.size() > 0) {
                                    for (int i = 0; i < imageNewList.size(); i++) {
                                        // Each URL is a base taken from the cutandpast.images
                                        // system property, or its default, followed by the item's
                                        // icon value.
                                        imageList.add(new Image(imageNewList.get(i).getId() + "", imageNewList.get(i).getName(), System.getProperty("cutandpast.images", "https://images.example/") + imageNewList.get(i).getIcon()));
                                        Hawk.put(id, imageList);
                                        imageOnline.put(id, imageList);
                                        // The list is cached even after the holder has moved to
                                        // another category, so a later bind for this id is served
                                        // from the cache.
                                        if (id.equals(categoryId))
                                            adapterItemImage.setImageList(imageList);


                                    }
                                }

                                Log.i("nhiemvu9xxxxxxxxx", imageNewList + "");
                                Log.d("MainActivity", "posts loaded from API");
                            } else {
                                int statusCode = response.code();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseImage> call, Throwable t) {
                            Log.d("MainActivity", "error loading from API");

                        }
                    });

                }
            }
        }
    }

    /**
     * One ImageFolder per distinct folder path; firstPic ends as the last row seen for that
     * folder, and addpics counts every row. A null or empty cursor throws inside the try and is
     * caught, so the result is empty. It is partial if a later row fails. A row without a bucket
     * name, or whose path lacks it, is skipped. The cursor is closed in every case.
     */
    private ArrayList<ImageFolder> getPicturePaths(Context context) {
        ArrayList<ImageFolder> picFolders = new ArrayList<>();
        ArrayList<String> picPaths = new ArrayList<>();

        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                , MediaStore.Images.ImageColumns.BUCKET_ID};
        // With no selection and no sort order, every external image row is scanned.
        Cursor cursor = context.getContentResolver().query(allImagesuri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // A continue inside this do-while jumps to the moveToNext test, so a skipped row still
            // advances the cursor.
            do {
                ImageFolder folds = new ImageFolder();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                if (folder == null || !datapath.contains(folder + "/")) {
                    continue;
                }
                // Keeps everything before the last folder + "/" and appends it back. For
                // /sdcard/DCIM/Camera/a.jpg with folder Camera, this gives /sdcard/DCIM/Camera/.
                String folderpaths = datapath.substring(0, datapath.lastIndexOf(folder + "/"));
                folderpaths = folderpaths + folder + "/";
                if (!picPaths.contains(folderpaths)) {
                    picPaths.add(folderpaths);
                    folds.setPath(folderpaths);
                    folds.setFolderName(folder);
                    folds.setFirstPic(datapath);
                    folds.addpics();
                    picFolders.add(folds);
                } else {
                    // picPaths holds each path once, so exactly one folder matches here.
                    for (int i = 0; i < picFolders.size(); i++) {
                        if (picFolders.get(i).getPath().equals(folderpaths)) {
                            picFolders.get(i).setFirstPic(datapath);
                            picFolders.get(i).addpics();
                        }
                    }
                }
            } while (cursor.moveToNext());


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (int i = 0; i < picFolders.size(); i++) {
            Log.d("picture folders", picFolders.get(i).getFolderName() + " and path = " + picFolders.get(i).getPath() + " " + picFolders.get(i).getNumberOfPics());
        }


        return picFolders;

    }


    /**
     * Returns the images whose stored path contains path anywhere, because the LIKE pattern has %
     * on both sides; images in nested subfolders therefore match too. A null or empty cursor
     * throws, is caught, and gives an empty list. If a later row fails, the rows read so far are
     * returned without being reversed.
     */
    public ArrayList<PictureFacer> getAllImagesByFolder(String path, Context context) {
        ArrayList<PictureFacer> images = new ArrayList<>();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};
        @SuppressLint("Recycle") Cursor cursor = context.getContentResolver().query(allImagesuri, projection, MediaStore.Images.ImageColumns.DATA + " like ? ", new String[]{"%" + path + "%"}, null);
        try {
            cursor.moveToFirst();
            do {
                PictureFacer pic = new PictureFacer();
                pic.setPicturName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                pic.setPicturePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                pic.setPictureSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                images.add(pic);
            } while (cursor.moveToNext());
            // Newest images first
            ArrayList<PictureFacer> reSelection = new ArrayList<>();
            // Copies the list back to front, so rows a, b, c become c, b, a.
            for (int i = images.size() - 1; i > -1; i--) {
                reSelection.add(images.get(i));
            }
            images = reSelection;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;

    }

    /**
     * Always rebuilds the list with a new built-in category first, followed by the given
     * categories; a null list leaves only the built-in one. listCate is refreshed only in online
     * mode.
     */
    public void setListCateOnline(List<Category> list) {
        listCateOnline.clear();
        listCateOnline.add(new Category(ID_ONLINE_LOCAL, "Famous place"));
        if (list != null) {
            listCateOnline.addAll(list);
        }
        if (mode == MODE_ONLINE) {
            listCate.clear();
            listCate.addAll(listCateOnline);
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range indexes such as -1 or getItemCount() return an empty name instead of throwing.
     */
    public String getName(int currentIndexHorizontal) {
        if (currentIndexHorizontal < 0 || currentIndexHorizontal >= getItemCount()) {
            return "";
        }
        return listCate.get(currentIndexHorizontal).getName();
    }

    /**
     * Unlike the ArrayList overload, this copies the items into the existing list. A null list
     * keeps the old items but still refreshes the shown list when offline.
     */
    public void setListCateOffline(List<Category> list) {
        if (list != null) {
            listCateOffline.clear();
            listCateOffline.addAll(list);
        }
        if (mode == MODE_OFFLINE) {
            listCate.clear();
            listCate.addAll(listCateOffline);
            notifyDataSetChanged();
        }
    }
}
