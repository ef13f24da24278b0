/*
 * Holds the current_page and last_page numbers used by the paged list types.
 */
package com.ralderex.cutandpast.models.typo

data class MetaObj(
    val current_page: Int,
    val last_page: Int
)
