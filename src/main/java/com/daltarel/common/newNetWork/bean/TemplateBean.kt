/*
 * Groups a titled list of NewsItem entries into one value.
 */
package com.daltarel.common.newNetWork.bean

data class TemplateBean(
    val list: List<NewsItem>,
    val title: String
)
