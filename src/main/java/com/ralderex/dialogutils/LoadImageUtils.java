package com.ralderex.dialogutils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class LoadImageUtils extends AsyncTask<String, String, List<String>> {
    private final Context mContext;

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws.
     */
    public static List<String> listTypeBackground = Arrays.asList("superhero", "cute", "beautiful", "beach", "popular","gradient");
    public static final String FUN = "fun";
    public static final String STYLE = "style";
    public static final String TREND = "trend";
    public static final String LUXURY = "luxury";
    public static final String ROMANCE = "romance";

    public enum TypeLoad{
        FORDER, ASSETS
    }

    private TypeLoad mTypeLoad;


    private LoadImageUtils(Context context){
        mContext = context;
    }

    public static LoadImageUtils getInstance(Context context) {
        return new LoadImageUtils(context);
    }

    @Override
    protected List<String> doInBackground(String... strings) {
        // With no load type set, the task returns null and the listener receives null.
        if(mTypeLoad!= null)
        switch (mTypeLoad)
        {
            case FORDER:
                // Only the first argument is used; load always passes exactly one path.
                return new ArrayList<>(loadImage(strings[0]));
            case ASSETS:
                return new ArrayList<>(loadStickerFromAssets(mContext, strings[0]));
        }

        return null;
    }

    public LoadImageUtils setTypeLoad(TypeLoad mTypeLoad) {
        this.mTypeLoad = mTypeLoad;
        return this;
    }

    /**
     * Walks the tree depth first with an explicit stack instead of recursion; directories for
     * which listFiles returns null are skipped, and results come in visiting order, not sorted.
     */
    private List<String> loadImage(String path) {
        List<String> list = new ArrayList<>();
        Stack<File> stack = new Stack<>();
        stack.push(new File(path));
        while (!stack.empty()) {
            File dir = stack.pop();

            final File[] fileList = dir.listFiles();

            if (fileList != null && fileList.length > 0) {

                for (File file : fileList) {
                    // Directories whose length() is 0 are not entered, and file names must end in
                    // lowercase .jpg, so .jpeg or .JPG files are left out.
                    if (file.isDirectory() && file.length() > 0) {
                        stack.push(file);
                    } else if (file.isFile() && file.getName().endsWith(".jpg")) {
                        list.add(file.getAbsolutePath());
                    }
                }
            }

        }

        return list;
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
        // Runs on the main thread after doInBackground; with no listener set, the result is
        // dropped.
        if(mOnLoadImageListener!=null)
        {
            mOnLoadImageListener.onCompleted(strings);
        }
    }

    public interface OnLoadImageListener{
        void onCompleted(List<String> data);
        void onFailure();
    }

    private OnLoadImageListener mOnLoadImageListener;

    public LoadImageUtils addOnLoadImageListener(OnLoadImageListener onLoadImageListener)
    {
        mOnLoadImageListener = onLoadImageListener;
        return this;
    }


    public void load(String path)
    {
        this.execute(path);
    }

    private List<String> loadStickerFromAssets(Context context, String forder) {
        List<String> IMAGES = new ArrayList<>();
        try {
            String[] fileNames = context.getAssets().list(forder);

            if (fileNames != null && fileNames.length > 0) {
                for (String s : fileNames) {
                    IMAGES.add("file:///android_asset/" + forder + "/" + s);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return IMAGES;
    }

    /**
     * Runs on the calling thread and lists only the folder's top level, using the same .jpg rule
     * as loadImage.
     */
    public static List<String> loadImageFromForder(String path) {
        List<String> list = new ArrayList<>();
        final File[] fileList = new File(path).listFiles();

        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                 if (file.isFile() && file.getName().endsWith(".jpg")) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }
}
