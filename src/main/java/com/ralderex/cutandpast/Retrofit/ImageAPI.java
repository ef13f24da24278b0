package com.ralderex.cutandpast.Retrofit;

import com.ralderex.cutandpast.models.Image;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The images of the given category ids.
 */
public interface ImageAPI {
    @GET("images")
    Call<List<Image>> getImage(@Query("ids") String ids);
}
