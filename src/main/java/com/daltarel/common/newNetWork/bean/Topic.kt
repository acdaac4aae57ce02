/*
 * Immutable record of an item with integer id, page id and type, plus parameter, picture and title
 * strings.
 */
package com.daltarel.common.newNetWork.bean

data class Topic(
    val id: Int,
    val pageId: Int,
    val param: String,
    val pic: String,
    val title: String,
    val type: Int
)
