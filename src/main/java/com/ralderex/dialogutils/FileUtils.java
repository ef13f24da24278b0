/*
 * Saves a bitmap as a new PNG file in a folder, and sorts file paths so the most recently modified
 * comes first.
 */
package com.ralderex.dialogutils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FileUtils {
    public FileUtils(){

    }
    /**
     * Returns the absolute path, or null if the file cannot be created or written; a failed mkdirs
     * is only logged, and the later create then fails and yields null.
     */
    public static String saveImageToFile(Bitmap bitmap, String folderPath) {

        File folder = new File(folderPath);
        if (!folder.exists()) {
            if (folder.mkdirs()) {
                Log.d("AppLog", "Da tao");
            } else {
                Log.d("AppLog", "Tao khong thanh cong");
            }
        }
        // Named by the current millisecond, so two saves in the same millisecond share a name and
        // the second overwrites the first.
        String fileName = "img_" + System.currentTimeMillis() + ".png";
        File file = new File(folder, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void sortByLastModified(List<String> images) {
        Collections.sort(images, (o1, o2) -> {
            File f1 = new File(o1);
            File f2 = new File(o2);
            // Uses the sign of the long difference rather than casting it to int, which could
            // overflow; a positive difference means o1 is newer and sorts first.
            long difference = f1.lastModified() - f2.lastModified();
            if (difference > 0) {
                return -1;
            } else if (difference == 0) {
                return 0;
            } else {
                return 1;
            }
        });
    }
}
