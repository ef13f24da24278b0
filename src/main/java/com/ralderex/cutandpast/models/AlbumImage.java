package com.ralderex.cutandpast.models;

import java.util.List;

/**
 * One device album: its name, folder path and the images in it.
 */
public class AlbumImage {
    private List<LocalImage> localImages;
    private String name;
    private String path;

    public AlbumImage(List<LocalImage> localImages, String name) {
        this.localImages = localImages;
        this.name = name;
    }

    public List<LocalImage> getLocalImages() {
        return localImages;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
