package com.daltarel.common.entity

/**
 * 分类大类
 */
data class DataType(
    val list: List<ItemData>,
    val title: String
)
