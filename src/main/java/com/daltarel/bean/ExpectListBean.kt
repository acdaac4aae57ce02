/*
 * Read-only data classes whose list and ListBean fields are non-null vals, set only through the
 * constructor.
 */
package com.daltarel.bean

/**
 * 搜索无结果时推荐的模板列表
 */
data class ExpectListBean(
    val list: List<ListBean>
) {
    data class ListBean(
        val id: Int,
        val title: String,
        val preview: String,
        val small: String,
        val templateType: Int,
        val width: Int,
        val height: Int
    )
}
