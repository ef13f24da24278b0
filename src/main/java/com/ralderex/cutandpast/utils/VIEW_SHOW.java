package com.ralderex.cutandpast.utils;

/**
 * The screen the cut editor shows: the main view or one of its cut modes.
 */
public enum VIEW_SHOW {
    MAIN, DRAW_CUT, ERASER_CUT, SHAPE_CUT, AUTO_CUT
}
