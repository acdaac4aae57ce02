/*
 * Bundles one scene section: an integer type, an album recommendation and five typed lists.
 */
package com.daltarel.common.newNetWork.bean

import com.daltarel.common.entity.AlbumRecommend

class LocalSceneFatherBean {
    var type: Int=0
    lateinit var albumRecommend: AlbumRecommend
    /**
     * Lists start empty, so unset sections read as empty; albumRecommend throws until set.
     */
    var list:List<Topic> = java.util.ArrayList()
    var toolList:List<ToolsBeanItem> = java.util.ArrayList()
    var scenelist:List<SceneListBeanItem> = java.util.ArrayList()
    var recommendAlbumList:List<SceneRecommend> = java.util.ArrayList()
    var calendarList:List<SceneRecommendCalendar> = java.util.ArrayList()
}
