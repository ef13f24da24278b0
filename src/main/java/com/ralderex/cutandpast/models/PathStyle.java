package com.ralderex.cutandpast.models;

import android.graphics.Path;

/**
 * One eraser stroke: its path and its width in bitmap pixels.
 */
public class PathStyle {
    private final Path path;
    private final int paintSize;

    public PathStyle(Path path, int paintSize) {
        this.path = path;
        this.paintSize = paintSize;
    }

    public Path getPath() {
        return path;
    }

    public int getPaintSize() {
        return paintSize;
    }
}
