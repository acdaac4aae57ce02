package com.daltarel

/**
 * 启动时的应用配置：公告开关、在线阅读开关、签到入口、“我的”图标
 */
data class UserInfoSaveBean(
    val is_notice_close: Boolean,
    val is_onlineRead: Boolean,
    val signCat: String?,
    val mine_ico: String?
)
