/*
 * Holds one image record linked by category_id; is_pro is the only field that can be reassigned.
 */
package com.ralderex.cutandpast.models.typo

data class ImageNew(
    val id: Int,
    val category_id: Int,
    val priority: Int,
    val name: String,
    val icon: String,
    val status: Int,
    var is_pro: Int,
    val is_new: Int,
    val custom_fields: ArrayList<FieldObj>? = null
)
