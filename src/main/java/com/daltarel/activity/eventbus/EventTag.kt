/*
 * Integer tags that tell events apart. @JvmField makes an entry a plain static field for Java
 * callers, and const val EVENT_REFRESH_MODEL_ID is a compile-time constant. The share codes start
 * at 1004.
 */
package com.daltarel.activity.eventbus

val EVENT_PUSH_SEARCH_TAg = 1
val EVENT_PUSH_GROUP = 2
val EVENT_SELECT_PAY = 3
@JvmField
val EVENT_SHARE_QQQUZE_PIC = 4

@JvmField
val EVENT_PUSH_GROUP_HOME = 5  //关注里面跳转中间页tab
@JvmField
val EVENT_PUSH_GROUP_MINE = 6  //关注里面跳转中间页tab
val EVENT_PUSH_SOCIAL_MARKET = 7  //社媒推广选中

@JvmField
val EVENT_REFRESH_SHUANGDAN_BOTTOM = 8//刷新双旦相关页面
val EVENT_PRIVILEGE_VIP = 9//跳转特权页面
val EVENT_VIDEO_PLAY = 10//视频播放相关

val EVENT_PUSH_HOME_TOP = 11//更新shouye

@JvmField
val EVENT_REFRESH_EXIT_LOGIN = 12//退出登录
@JvmField
val EVENT_REFRESH_EXIT_COLLECT = 13//取消收藏 更新列表
const val EVENT_REFRESH_MODEL_ID = 14//刷新model_id



@JvmField
val EVENT_SHARE_QQPIC =  1004//qq分享图片
@JvmField
val EVENT_SHARE_SINA = 1005//微博分享
