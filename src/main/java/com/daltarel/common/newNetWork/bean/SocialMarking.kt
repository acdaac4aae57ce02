/*
 * Holds one entry of a SocialMarkingBean list; share, isCollapsed and isFav are its only var
 * fields, so only they can change after construction.
 */
package com.daltarel.common.newNetWork.bean

data class SocialMarking(
    val address: String,
    val `class`: String,
    val content: String,
    val created: String,
    val heightA: Int,
    val heightT: Int,
    val id: Int,
    val imgType: Int,
    val like: Int,
    val owner: Int,
    val preview: String,
    val sample: String,
    var share: Int,
    val createTimeStamp: String,
    val title: String,
    val type: Int,
    val typeImg: String,
    val widthA: Int,
    val widthT: Int,
    //是否展开文字
    var isCollapsed:Boolean, //是否收藏
    var isFav:Boolean
)
