/*
 * Groups a list of ClassContent items with a total count, a stat value and three TDK strings.
 */
package com.daltarel.common.entity

data class ClassificationContentBean(
    val TDK_description: String,
    val TDK_keywords: String,
    val TDK_title: String,
    val list: List<ClassContent>,
    val stat: Int,
    val total: Int
)
