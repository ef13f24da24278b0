package com.ralderex.cutandpast.utils;

import com.orhanobut.hawk.Hawk;

/**
 * App settings in shared preferences, through the Hawk store MainActivity builds.
 */
public class PhotorSharePreUtils {

    public static void putBoolean(String key, boolean value) {
        Hawk.put(key, value);
    }
}
