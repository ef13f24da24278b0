/*
 * Wraps a ResponseDataTypo, which holds the image list and page numbers one level down.
 */
package com.ralderex.cutandpast.models.typo

data class ResponseImage(
    val data: ResponseDataTypo
)
