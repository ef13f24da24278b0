/*
 * Handles the category list response. On a background coroutine, it asks the view model for the
 * first category's images and copies the categories into a new list. It then posts that list to
 * the view model's category LiveData. Failures are only logged.
 */
package com.ralderex.cutandpast.viewmodels

import android.util.Log

import com.ralderex.cutandpast.models.typo.CategoryTypo
import com.ralderex.cutandpast.models.typo.ResponseCate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CateTypoCallback (private val model: CateViewModel): Callback<ResponseCate> {
    override fun onFailure(call: Call<ResponseCate>, t: Throwable) {
        Log.e("TAG", "onFailure: ${t.message}" )
        Log.i("vfvfvsdfsdfsdfsdfsdfs","vao2")
    }

    override fun onResponse(
        call: Call<ResponseCate>,
        response: Response<ResponseCate>
    ) {
        Log.e("TAG", "onResponse:getCateBackgroud  ${response.body()}" )
        CoroutineScope(Dispatchers.Default).launch {
            var listCateTypo=ArrayList<CategoryTypo>()
            response.body()?.data?.data?.let {
                // An empty list or a null first id throws before any category is copied, so the
                // catch leaves the list empty.
                try {
                    // load the images of the first category right away
                    model.getTypo(it[0].id!!,0)
                    for (i in 0 until it.size) {
                        listCateTypo.add(it[i])

                    }

                }catch(_: Exception ){
                }
            }
            // postValue is needed off the main thread; a missing body also posts an empty list.
            model._listCateTypo.postValue(listCateTypo)
        }


    }

}
