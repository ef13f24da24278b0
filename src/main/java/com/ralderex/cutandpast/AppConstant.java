package com.ralderex.cutandpast;

import android.os.Environment;

/**
 * Values shared across screens for the life of the process.
 */
public class AppConstant {
    /**
     * The folder where the app saves its works.
     */
    public static String MAIN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CutAndPaste";
    /**
     * The folder of saved cuts, inside MAIN_PATH.
     */
    public static String MYLIBCUT_PATH = MAIN_PATH + "/MyCut";
    public static boolean checkScreen = false;
    public static String cutUrl = "";
    public static boolean isCutted = false;
    public static boolean isPaste2 = false;
    public static boolean isRate = false;
    public static boolean isShowToday = false;
    public static boolean isWillShowRate = false;
    public static String nativePlace = "";
}
