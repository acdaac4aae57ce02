package com.daltarel.common.newNetWork.bean

/**
 * className: HotTopicScenceBean
 */
data class HotTopicScenceBean(
    val sceneList: List<SceneListBeanItem>,
    val topicList: List<Topic>,
    val toolList: List<ToolsBeanItem>,
    val recommendAlbumList: List<SceneRecommend>,
    val calendarList: List<SceneRecommendCalendar>
)
