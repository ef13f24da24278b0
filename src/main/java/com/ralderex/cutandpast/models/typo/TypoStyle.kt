/*
 * Mutable style values for one item, identified by id, with defaults.
 */
package com.ralderex.cutandpast.models.typo

data class TypoStyle(val id: Long, var colorOldPositon: Int=0, var colorPositon: Int=0,var alpha:Float=100F, var postionCateTyo:Int=0,var postionTypo:Int=-1) {
}
