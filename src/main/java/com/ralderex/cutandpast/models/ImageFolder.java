package com.ralderex.cutandpast.models;

/**
 * A gallery folder: its path, name, one picture of it and how many pictures it holds.
 */
public class ImageFolder {
    private String path;
    private String folderName;
    private int numberOfPics = 0;
    private String firstPic;

    public ImageFolder() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    /**
     * Counts one more picture in the folder.
     */
    public void addpics() {
        this.numberOfPics++;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }
}
