/*
 * Holds one category record whose fields are all nullable with defaults, plus its preview images,
 * custom fields and a mutable check flag.
 */
package com.ralderex.cutandpast.models.typo

data class CategoryTypo(
    val id: Int? = 0,
    val module_id: Int? = 0,
    val priority: Int? = 0,
    val name: String?="",
    val icon: String?="",
    val status: Int?=0,
    val is_pro: Int?=0,
    val is_new: Int?=0,
    var listPreView: List<ImageNew>?=null,
    var custom_fields: ArrayList<FieldObj>?=null,
    var isCheck : Boolean? = false
)
