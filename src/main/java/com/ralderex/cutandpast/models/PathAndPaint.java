package com.ralderex.cutandpast.models;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One drawn stroke with the paint it is drawn with.
 */
public class PathAndPaint {
    Path path;
    Paint paint;

    public PathAndPaint(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
