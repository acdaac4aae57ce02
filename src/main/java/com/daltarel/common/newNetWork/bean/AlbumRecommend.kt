/*
 * Immutable album recommendation record; the backticks let a property use the keyword class as its
 * name.
 */
package com.daltarel.common.newNetWork.bean

data class AlbumRecommend(
    val album_id: Int,
    val `class`: String,
    val detail: List<Detail>,
    val height: Int,
    val id: Int,
    val title: String,
    val width: Int
)
