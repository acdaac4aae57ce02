/*
 * Wraps a mutable list of AlbumRecommend entries from the entity package.
 */
package com.daltarel.common.newNetWork.bean

import com.daltarel.common.entity.AlbumRecommend

data class AlbumRecommendData(
    val list : MutableList<AlbumRecommend>
)
