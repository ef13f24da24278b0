/*
 * Saves a bitmap as a PNG into a folder and sorts lists of paths by file modification time.
 */
package com.ralderex.cutandpast.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FileUtils {
    public static String saveImageToFile(Bitmap bitmap, String savePath) {
        File dest = new File(savePath);
        // A failed mkdirs is only logged; createNewFile then throws, and the method returns null.
        if (!dest.exists()) {
            if (dest.mkdirs()) {
                Log.d("AppLog", "Da tao");
            } else {
                Log.d("AppLog", "Tao khong thanh cong");
            }
        }

        // The name uses the current time in milliseconds, img_<millis>.png, so two saves within
        // the same millisecond target the same file.
        String fileName = "img_" + System.currentTimeMillis() + ".png";
        File file = new File(dest, fileName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

                return null;
            }
        }


        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    public static void sortByLastModified(List<String> list) {
        Collections.sort(list, (path1, path2) -> {

            File file1 = new File(path1);
            File file2 = new File(path2);
            // Only the sign of the long difference is used, so nothing is narrowed to int. Newer
            // files sort first: times 2000 and 1000 give -1, which puts path1 ahead. Missing files
            // report 0 and sort last.
            long diff = file1.lastModified() - file2.lastModified();
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            } else {
                return 1;
            }
        });
    }
}
