/*
 * Pairs one page of CategoryTypo items with its MetaObj page numbers.
 */
package com.ralderex.cutandpast.models.typo

data class ResponseDataCate(
    val data: ArrayList<CategoryTypo>,
    val meta: MetaObj
)
