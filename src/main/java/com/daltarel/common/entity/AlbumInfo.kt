/*
 * Album metadata record where count, width, height and view are strings needing parsing for
 * arithmetic, while description, sub_title_pinyin and url_id are typed Any.
 */
package com.daltarel.common.entity

data class AlbumInfo(
    val count: String,
    val cover: String,
    val created: String,
    val description: Any,
    val fav: String,
    val height: String,
    val id: String,
    val is_open: String,
    val keyword: String,
    val manager: String,
    val sort: String,
    val status: String,
    val sub_title_pinyin: Any,
    val subtitle: String,
    val title: String,
    val type: String,
    val updated: String,
    val url_id: Any,
    val view: String,
    val width: String
)
