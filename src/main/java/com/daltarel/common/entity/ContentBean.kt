package com.daltarel.common.entity

/**
 * 发布内容列表
 */
data class ContentBean(
    val address: String,
    val `class`: String,
    val content: String,
    val created: String,
    val deleted: String,
    val id: String,
    val img_type: String,
    val like: String,
    val owner: String,
    val preview: Any,
    val sample: String,
    val share: String,
    val type: String,
    val typeImg: String,
    val title: String,
    var widthA:Int, //封面宽度
    var heightA:Int, //封面高度
    val widthT:Int,  // 原图宽度
    val heightT:Int  //原图高度
)
