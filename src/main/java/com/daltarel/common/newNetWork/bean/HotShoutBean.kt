/*
 * Holds one hot-search keyword entry, the element type of HotSearchBean's list; only keyword_id is
 * read-only.
 */
package com.daltarel.common.newNetWork.bean

data class HotShoutBean(
    val keyword_id: String,
    var kws: String,
    var results: String,
    var pinyin: String,
    var isCheck: Boolean
)
