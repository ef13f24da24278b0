package com.ralderex.cutandpast.models;

import android.net.Uri;

/**
 * One image of the device gallery: its content uri, file path and name.
 */
public class LocalImage {
    private Uri uri;
    private String path;
    private String name;

    public LocalImage() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
