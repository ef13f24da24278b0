package com.ralderex.cutandpast.Retrofit;

import com.ralderex.cutandpast.models.typo.ResponseCate;
import com.ralderex.cutandpast.models.typo.ResponseImage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The content server: background categories and the images of each, page by page.
 */
public interface ImageService {
    @GET("api/categories")
    Call<ResponseCate> getCate(@Query("page") int page);

    @GET("api/categories/{id}/images")
    Call<ResponseImage> getFoto(@Path("id") int categoryId, @Query("page") int page);
}
