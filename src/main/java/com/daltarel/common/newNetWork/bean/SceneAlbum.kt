package com.daltarel.common.newNetWork.bean

//场景相册
data class SceneAlbum(
    val aid: String,
    val albumData: AlbumData,
    val appletIsShow: String,
    val deleted: String,
    val floorTitle: String,
    val id: String,
    val sid: String,
    val sort: String,
    val title: String,
    var index: Int
)
