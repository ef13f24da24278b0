package com.ralderex.cutandpast.Retrofit;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit for a base url, with replies read by Gson.
 */
public class RetrofitClient {

    public static Retrofit getRetrofit(String url, Context context) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
