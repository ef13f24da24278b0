/*
 * Reads every image in external MediaStore storage, newest _ID first, and groups the images into
 * albums by the name of their parent folder. getAllImage builds one LocalImage per cursor row.
 * getAlbumImage then walks those images in order, and checkAlbum appends each one to a matching
 * album; an image with no match starts a new album. Null is returned when read permission is
 * missing or the query yields no cursor.
 */
package com.ralderex.cutandpast.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import com.ralderex.cutandpast.models.AlbumImage;
import com.ralderex.cutandpast.models.LocalImage;

import java.util.ArrayList;
import java.util.List;

public final class ImageUtils {

    public static List<AlbumImage> getAllImage(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission has not been granted
            return null;
        }

        List<LocalImage> listImage = new ArrayList<>();
        // Column order matters: index 0 is DATA and index 1 is _ID, and both are read by position
        // below.
        String[] projection = {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID
        };

        String orderBy = MediaStore.Images.Media._ID + " DESC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);

        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);

                // The name is the _ID column read as a string, not a file name.
                String name = cursor.getString(1);
                String path = cursor.getString(0);
                LocalImage image = new LocalImage();
                image.setUri(uri);
                image.setPath(path);
                image.setName(name);
                listImage.add(image);
            }
            cursor.close();

            return new ArrayList<>(getAlbumImage(listImage));
        }
        return null;
    }

    private static List<AlbumImage> getAlbumImage(List<LocalImage> listImage) {
        List<AlbumImage> list = new ArrayList<>();
        for (LocalImage img : listImage) {
            // checkAlbum both tests and appends, so when it returns false the image starts a new
            // album holding only itself.
            if (!checkAlbum(list, img)) {
                List<LocalImage> imageList = new ArrayList<>();
                imageList.add(img);
                AlbumImage albumImage = new AlbumImage(imageList, getAlbumName(img.getPath()));
                albumImage.setPath(getPathAlbum(img.getPath()));
                list.add(albumImage);
            }
        }
        return list;
    }

    private static String getAlbumName(String path) {
        if (path == null) {
            return "";
        }
        String[] arrayPath = path.split("/");
        String albumPath = "";
        try {
            // The second-to-last path segment is the folder, so
            // /storage/emulated/0/DCIM/Camera/a.jpg gives Camera; a path without a slash throws
            // here, the exception is caught, and the name is empty.
            albumPath = arrayPath[arrayPath.length - 2];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return albumPath;
    }

    private static String getPathAlbum(String path) {
        if (path == null) {
            return "";
        }
        String[] arrayPath = path.split("/");
        String lastString = arrayPath[arrayPath.length - 1];
        // Drops the file name but keeps the trailing slash, e.g. .../DCIM/Camera/a.jpg becomes
        // .../DCIM/Camera/.
        return path.substring(0, path.length() - lastString.length());
    }

    private static boolean checkAlbum(List<AlbumImage> albums, LocalImage photo) {
        boolean found = false;
        for (int i = 0; i < albums.size(); i++) {
            // Albums match on folder name alone, so same-named folders in different directories
            // share one album, whose path is that of the first image seen.
            if (getAlbumName(photo.getPath()).equals(albums.get(i).getName())) {
                albums.get(i).getLocalImages().add(photo);
                found = true;
                break;
            }
        }
        return found;
    }


}
