package com.ralderex.cutandpast.models;

/**
 * A background category: an online one has its server id, a device folder an empty id.
 */
public class Category {
    private String id;
    private String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
