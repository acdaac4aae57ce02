/*
 * Describes one search result item; only isFav is mutable, so favourite state can change in place.
 */
package com.daltarel.common.newNetWork.bean

data class SearchData(
    val templateType: Int,
    val height: Int,
    val id: Int,
    val preview: String,
    val small: String,
    val title: String,
    val created: String,
    val width: Int,
    val pages: Int,
    var isFav: Boolean,
    val tagUrl: String,
    val tagHeight: Int,
    val tagWidth: Int
)
