// Stand-in for the camerafragment library (com.github.florent37.camerafragment). A camera is a
// device, so this is a plain one: its preview is a dark area and a capture writes a plain grey
// frame as a JPEG to the file asked for.
package com.github.florent37.camerafragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFragment extends Fragment {

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(Color.DKGRAY);
        return preview;
    }

    /** One plain camera: nothing to switch. */
    public void switchCameraTypeFrontBack() {
    }

    /** No flash. */
    public void toggleFlashMode() {
    }

    /** No settings. */
    public void openSettingDialog() {
    }

    /**
     * Writes the frame to directoryPath/fileName.jpg off the main thread, then tells the listener on
     * the main thread.
     */
    public void takePhotoOrCaptureVideo(CameraFragmentResultListener resultListener, String directoryPath, String fileName) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File file = new File(directoryPath, fileName + ".jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes.toByteArray());
            } catch (IOException e) {
                return;
            }
            main.post(() -> resultListener.onPhotoTaken(bytes.toByteArray(), file.getAbsolutePath()));
        }).start();
    }
}
