package com.ralderex.cutandpast.Retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit for a base url, with replies read by Gson.
 */
public class RetrofitClient {

    /**
     * Callbacks run on the main thread (as Retrofit does on a device), so they may touch views.
     */
    public static Retrofit getRetrofit(String url, Context context) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
