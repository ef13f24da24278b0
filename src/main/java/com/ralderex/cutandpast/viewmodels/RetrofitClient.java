package com.ralderex.cutandpast.viewmodels;

/**
 * The name ApiUtils finds in its own package; hands on to Retrofit.RetrofitClient.
 */
public class RetrofitClient {

    public static retrofit2.Retrofit getClient(String url) {
        return com.ralderex.cutandpast.Retrofit.RetrofitClient.getRetrofit(url, null);
    }
}
