/*
 * Wraps search result items with a separate total count and three TDK text fields.
 */
package com.daltarel.common.newNetWork.bean

data class SearchDataBean(
    val TDK_description: String,
    val TDK_keywords: String,
    val TDK_title: String,
    val list: List<SearchData>,
    val total: Int
)
