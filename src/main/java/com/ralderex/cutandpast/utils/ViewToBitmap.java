package com.ralderex.cutandpast.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralderex.cutandpast.AppConstant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what a view shows as an image file under AppConstant.MAIN_PATH and adds it to the
 * MediaStore. Use: ViewToBitmap.of(view).toPNG().setOnSaveResultListener(listener).save(context).
 */
public class ViewToBitmap {
    private final View view;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private OnSaveResultListener listener;

    public interface OnSaveResultListener {
        /**
         * Called on the main thread with the saved file's path, or false and null.
         */
        void onSaveResult(boolean isSuccess, String path);
    }

    private ViewToBitmap(View view) {
        this.view = view;
    }

    public static ViewToBitmap of(View view) {
        return new ViewToBitmap(view);
    }

    public ViewToBitmap toPNG() {
        format = Bitmap.CompressFormat.PNG;
        return this;
    }

    public ViewToBitmap setOnSaveResultListener(OnSaveResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Draws the view at its laid-out size on the calling (main) thread, then writes the file on a
     * worker thread. A view that has no size yet fails.
     */
    public void save(Context context) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            mainHandler.post(() -> answer(false, null));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String path = write(appContext, bitmap);
            mainHandler.post(() -> answer(path != null, path));
        }).start();
    }

    private void answer(boolean isSuccess, String path) {
        if (listener != null) {
            listener.onSaveResult(isSuccess, path);
        }
    }

    private String write(Context context, Bitmap bitmap) {
        File folder = new File(AppConstant.MAIN_PATH);
        folder.mkdirs();
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(folder, "Photo_" + System.currentTimeMillis() + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg"}, null);
        return file.getAbsolutePath();
    }
}
