/*
 * Holds one item's text, size and preview fields; only pos and isFav can change.
 */
package com.daltarel.common.entity

/**
 * The generated equals and hashCode include pos and isFav, so changing them changes equality.
 */
data class Detail(
    val audit_through: Int,
    val created: String,
    val deleted: Int,
    val description: String,
    val dpi: Int,
    val edit: Int,
    val height: Int,
    val id: Int,
    val is_zb: Int,
    val pages: Int,
    val preview: String,
    val ratio: Int,
    val small: String,
    val templateType: Int,
    val title: String,
    val width: Int,
    var pos:Int,
    var isFav:Boolean,
    val tagUrl:String,
    val tagHeight:Int,
    val tagWidth:Int
)
