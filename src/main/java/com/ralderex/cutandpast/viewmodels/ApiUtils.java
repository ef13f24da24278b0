/*
 * Creates the ImageService from the RetrofitClient client for BASE_URL, which the cutandpast.api
 * system property can override.
 */
package com.ralderex.cutandpast.viewmodels;

import com.ralderex.cutandpast.Retrofit.ImageService;

public class ApiUtils {
    public static final String BASE_URL = System.getProperty("cutandpast.api", "http://203.0.113.10");

    public static ImageService imageService() {
        return RetrofitClient.getClient(BASE_URL).create(ImageService.class);
    }
}
