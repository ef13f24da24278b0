/*
 * Background task that collects image paths, either by walking a directory tree for .jpg files
 * (and .png files when asked) or by listing an assets folder as asset URLs, then hands the list to
 * a listener on the main thread. Callers chain getInstance, setTypeLoad and
 * addOnLoadImageListener, then call load. As with any AsyncTask, executing the same instance twice
 * throws, so each load needs a new instance. Without a type set, the task yields null, and
 * onCompleted still receives it.
 */
package com.ralderex.cutandpast.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class LoadImageUtils extends AsyncTask<String, String, List<String>> {
    public static List<String> listTypeBackground = Arrays.asList("superhero", "cute", "beautiful", "beach", "popular", "gradient");

    public enum TypeLoad {
        FORDER, ASSETS,
    }

    public static final String TREND = "trend";
    public static final String LUXURY = "luxury";
    public static final String FUN = "fun";
    public static final String STYLE = "style";
    public static final String ROMANCE = "romance";

    private final Context mContext;

    private OnLoadImageListener mOnLoadImageListener;
    private TypeLoad mTypeLoad;

    private LoadImageUtils(Context context) {
        this.mContext = context;
    }

    private boolean isContainPNG = false;

    public static LoadImageUtils getInstance(Context context) {
        return new LoadImageUtils(context);
    }

    @Override
    protected List<String> doInBackground(String... strings) {
        if (mTypeLoad == null) return null;
        switch (mTypeLoad) {
            case FORDER:
                return new ArrayList<>(loadImage(strings[0]));
            case ASSETS:
                return new ArrayList<>(loadStickerFromAssets(mContext, strings[0]));
            default:
                return null;

        }
    }

    public LoadImageUtils setTypeLoad(TypeLoad typeLoad) {
        this.mTypeLoad = typeLoad;
        return this;
    }


    private List<String> loadImage(String rootPath) {
        List<String> list = new ArrayList<>();
        // An explicit stack walks the tree depth-first without recursion; the result follows
        // listFiles order and is not sorted.
        Stack<File> stack = new Stack<>();

        stack.push(new File(rootPath));
        while (!stack.empty()) {
            File[] files = stack.pop().listFiles();
            if (files == null || files.length <= 0) continue;
            for (File file : files) {
                // Any entry whose name contains SlideShow is skipped, file or folder, so a folder
                // like that is never descended into.
                if (file == null || file.getName().contains("SlideShow")) continue;
                // A folder is descended into only when File.length reports a nonzero size for it.
                if (file.isDirectory() && file.length() > 0) {
                    stack.push(file);
                } else if (file.isFile() && file.getName().endsWith(".jpg")) {
                    list.add(file.getAbsolutePath());
                }
                // Extension checks are case-sensitive, so .JPG is missed; with isContainPNG set,
                // root/a.jpg and root/sub/b.png both end up in the list.
                if (isContainPNG) {
                    if (file.isFile() && file.getName().endsWith(".png")) {
                        list.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<String> list) {
        super.onPostExecute(list);
        if (mOnLoadImageListener != null) {
            // Runs on the main thread with the list from doInBackground, which may be null.
            mOnLoadImageListener.onCompleted(list);
        }
    }

    public interface OnLoadImageListener {
        void onCompleted(List<String> list);

        void onFailure();
    }

    public LoadImageUtils addOnLoadImageListener(OnLoadImageListener listener) {
        this.mOnLoadImageListener = listener;
        return this;
    }

    public void load(String folder) {
        // Resets the flag, so this overload lists .jpg files only.
        this.isContainPNG = false;
        super.execute(folder);
    }

    public void load(String folder, boolean isContainPNG) {
        this.isContainPNG = isContainPNG;
        super.execute(folder);
    }

    private List<String> loadStickerFromAssets(Context context, String path) {
        List<String> stickerPathList = new ArrayList<>();

        try {
            String[] stickerPaths = context.getAssets().list(path);
            if (stickerPaths == null) return stickerPathList;
            if (stickerPaths.length > 0) {
                for (String stickerPath : stickerPaths) {
                    stickerPathList.add("file:///android_asset/" + path + "/" + stickerPath);
                }
            }
        } catch (IOException e) {
            // Only the list call can throw, so on an IOException the returned list is empty.
            e.printStackTrace();
        }
        return stickerPathList;
    }

    /**
     * Synchronous, one folder deep and .jpg only; a missing or empty folder gives an empty list.
     */
    public static List<String> loadImageFromForder(String path) {
        List<String> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null || files.length <= 0) return list;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".jpg")) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }
}
