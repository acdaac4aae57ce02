/*
 * Holds one album's fields as immutable values; as a data class it gets generated equality,
 * hashCode, copy and component functions.
 */
package com.daltarel.common.entity

data class AlbumInfos(
    val count: String,
    val cover: String,
    val created: String,
    val detail: List<Detail>,
    val id: Int,
    val keyword: String,
    val subtitle: String,
    val tids: List<String>,
    val title: String
)
