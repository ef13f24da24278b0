/*
 * Gives callers an ImageAPI that Retrofit builds on the client RetrofitClient returns for BASE_URL
 * and the context.
 */
package com.ralderex.cutandpast.utils;

import android.content.Context;

import com.ralderex.cutandpast.Retrofit.ImageAPI;
import com.ralderex.cutandpast.Retrofit.RetrofitClient;

public class Common {
    public static final String BASE_URL = "https://app.example/cutandpaste/api/";
    public static ImageAPI getAPI(Context context){
        return RetrofitClient.getRetrofit(BASE_URL,context).create(ImageAPI.class);
    }
}
