/*
 * Serializable scene list entry; width is kept as a string, not a number.
 */
package com.daltarel.common.newNetWork.bean

import java.io.Serializable

data class SceneListBeanItem(
    var id: String,
    var img: String,
    var title: String,
    var width:String
) : Serializable
