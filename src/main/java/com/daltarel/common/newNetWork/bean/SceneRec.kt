package com.daltarel.common.newNetWork.bean

//场景推荐
data class SceneRec(
    val appletIsShow: String,
    val deleted: String,
    val id: String,
    val img: String,
    val link: String,
    val sid: String,//场景标签id
    val sort: String,
    val title: String,
    val xcxLink: String,
    var selected: Boolean,
    val tagUrl: String,
    val tagHeight: Int,
    val tagWidth: Int,
)
