/*
 * Pairs an id and name with one string custom field value.
 */
package com.ralderex.cutandpast.models.typo

data class FieldObj(
    val id: Int,
    val custom_field_value: String,
    val name: String
)
