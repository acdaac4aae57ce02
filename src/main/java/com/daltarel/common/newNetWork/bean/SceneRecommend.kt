/*
 * Serializable recommendation record; type and sortSearch are integers, every other field is text.
 */
package com.daltarel.common.newNetWork.bean

import java.io.Serializable

data class SceneRecommend(
    var type:Int,
    var img: String,
    var title: String,
    var param:String,
    var sortSearch:Int
):Serializable
