/*
 * Immutable record whose fields, even counts, sizes and flags, are all held as Strings, except
 * description, which is typed Any so it accepts any value.
 */
package com.daltarel.common.entity

/**
 * As a data class, its equals, hashCode and copy cover every constructor field, including
 * description.
 */
data class Info(
    val count: String,
    val cover: String,//封面
    val created: String,//时间
    val description: Any,
    val fav: String,
    val height: String,
    val id: String,
    val isOpen: String,
    val keyword: String,
    val manager: String,
    val sort: String,//排序
    val status: String,
    val subtitle: String,
    val title: String,
    val type: String,//类型
    val updated: String,
    val urlId: String,
    val view: String,
    val width: String
)
