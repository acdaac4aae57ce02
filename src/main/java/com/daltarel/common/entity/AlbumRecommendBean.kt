/*
 * Holds a list of album recommendations together with an integer stat as one immutable value.
 */
package com.daltarel.common.entity

import com.daltarel.common.newNetWork.bean.AlbumRecommend

data class AlbumRecommendBean(
    val albumRecommend: List<AlbumRecommend>,
    val stat: Int
)
