package com.ralderex.cutandpast.models;

/**
 * One drawn stroke of the auto cut; the editor only declares a list of them.
 */
public class PathAndPaint {
}
