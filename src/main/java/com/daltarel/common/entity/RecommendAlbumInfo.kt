/*
 * Album metadata with an Int id, Detail entries and tids, while count and created are kept as
 * strings.
 */
package com.daltarel.common.entity

data class RecommendAlbumInfo(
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
