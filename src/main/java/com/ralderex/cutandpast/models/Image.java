package com.ralderex.cutandpast.models;

/**
 * A background image; url is a web address, an asset url or a device path.
 */
public class Image {
    private String id;
    private String name;
    private String url;

    public Image(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
