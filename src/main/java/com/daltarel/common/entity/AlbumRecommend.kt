/*
 * Holds a recommended album; only index is a var, so it can be reassigned after construction yet
 * still counts in equals and hashCode, and backticks allow a property named class.
 */
package com.daltarel.common.entity

data class AlbumRecommend(
    var index: Int,
    val albumId: Int,
    val `class`: String,
    val detail: List<Detail>,
    val height: Int,
    val id: Int,
    val tids: List<String>,
    val title: String,
    val width: Int,
    val keyword: String,
    val class_id: String
)
