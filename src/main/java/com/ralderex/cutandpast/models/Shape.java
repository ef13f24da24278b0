/*
 * Plain data holder for a shape entry with a name, an int imageShape, an optional path data string
 * and an optional nickname. Each constructor fills a different subset of these, and any field it
 * skips stays null or 0 until its setter runs.
 */
package com.ralderex.cutandpast.models;

public class Shape {
    String name;
    int imageShape;
    String pathData;
    String nickName;

    public Shape() {
    }

    public Shape(String name, int imageShape) {
        this.name = name;
        this.imageShape = imageShape;

    }

    /**
     * Here the nickname comes first, so this (nickName, name, int) overload differs from the
     * (name, int, pathData) one below only by argument types.
     */
    public Shape(String nickName, String name, int imageShape) {
        this.name = name;
        this.nickName = nickName;
        this.imageShape = imageShape;
    }

    public Shape(String name, int imageShape, String pathData) {
        this.name = name;
        this.imageShape = imageShape;
        this.pathData = pathData;
    }

    public Shape(String nickName, String name, int imageShape, String pathData) {
        this.name = name;
        this.nickName = nickName;
        this.imageShape = imageShape;
        this.pathData = pathData;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPathData() {
        return pathData;
    }

    public void setPathData(String pathData) {
        this.pathData = pathData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageShape() {
        return imageShape;
    }

    public void setImageShape(int imageShape) {
        this.imageShape = imageShape;
    }
}
