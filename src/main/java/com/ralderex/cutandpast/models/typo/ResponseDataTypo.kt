/*
 * Pairs one page of ImageNew items with its MetaObj page numbers.
 */
package com.ralderex.cutandpast.models.typo

data class ResponseDataTypo(
    val data: ArrayList<ImageNew>,
    val meta: MetaObj
)
