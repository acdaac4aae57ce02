/*
 * Pairs one album recommendation with a string list; albumRecommend must be assigned before it is
 * read.
 */
package com.daltarel.common.entity

import com.daltarel.common.newNetWork.bean.AlbumRecommend

class SceneFatherBean {
    lateinit var albumRecommend: AlbumRecommend
    var gvList: List<String> = ArrayList()
}
