/*
 * Wraps one RecommendAlbumInfo together with an integer stat, both read-only.
 */
package com.daltarel.common.entity

data class RecommendScenceBean(
    val albumInfo: RecommendAlbumInfo,
    val stat: Int
)
