/*
 * Loads typo categories and their images from a Retrofit service and exposes both as LiveData.
 * getCateTypo enqueues the category request. Its callback posts the categories to the internal
 * category LiveData and calls getTypo for the first category. getTypo posts its response to the
 * image LiveData only when the response holds images. The Retrofit client is built once, on first
 * use, with a logging interceptor that records full bodies.
 */
package com.ralderex.cutandpast.viewmodels

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.androidnetworking.interceptors.HttpLoggingInterceptor
import com.ralderex.cutandpast.Retrofit.ImageService
import com.ralderex.cutandpast.models.typo.CategoryTypo
import com.ralderex.cutandpast.models.typo.ResponseImage

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CateViewModel (application: Application): AndroidViewModel(application)  {
    companion object {
        /**
         * The cutandpast.api system property overrides the base URL; without it, the default
         * address is used.
         */
        private val BASE_URL = System.getProperty("cutandpast.api", "http://203.0.113.10")
    }
        /**
         * This is internal rather than private so that CateTypoCallback can post to it.
         */
        internal val _listCateTypo =  MutableLiveData<ArrayList<CategoryTypo>>()
        val listCateTypo: LiveData<ArrayList<CategoryTypo>> = _listCateTypo
        private val _listTypo =  MutableLiveData<ResponseImage?>()
        val listTypo: LiveData<ResponseImage?> = _listTypo

    val interceptor = HttpLoggingInterceptor()
    private val retrofit by lazy {
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor).build()
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    fun getCateTypo(page: Int){
        retrofit.create(ImageService::class.java).getCate(page).enqueue(CateTypoCallback(this))
    }
    fun getTypo(cateID: Int,page: Int){
      retrofit.create(ImageService::class.java).getFoto(cateID,page).enqueue((object : Callback<ResponseImage>{
          override fun onFailure(call: Call<ResponseImage>, t: Throwable) {
              Log.e("TAG", "onFailure: ${t.message}" )

          }

          override fun onResponse(call: Call<ResponseImage>, response: Response<ResponseImage>) {
              Log.i("vfvfvsdfsdfsdfsdfsdfs","1"+response.body()?.data?.data)
              // only publish responses that actually contain images
              if (!response.body()?.data?.data.isNullOrEmpty()){
                  // An empty or missing result is never posted, so observers keep the last images
                  // they received.
                  _listTypo.postValue(response.body())
              }

          }

      }))
    }
}
