/*
 * Wraps a ResponseDataCate as the single data field of a category response.
 */
package com.ralderex.cutandpast.models.typo

data class ResponseCate(
    val data: ResponseDataCate
)
