package com.ralderex.cutandpast.models;

/**
 * A gallery picture as the media query gives it: name, path and size.
 */
public class PictureFacer {
    private String picturName;
    private String picturePath;
    private String pictureSize;

    public PictureFacer() {
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPicturName(String picturName) {
        this.picturName = picturName;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }
}
