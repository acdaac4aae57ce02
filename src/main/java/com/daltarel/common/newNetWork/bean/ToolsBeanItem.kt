/*
 * Record whose fields are all mutable; it implements Serializable so instances can go through Java
 * serialization.
 */
package com.daltarel.common.newNetWork.bean

import java.io.Serializable

data class ToolsBeanItem(
    var id:Int,
    var icon:String,
    var title:String,
    var online:Boolean,
    var type:Int, var pageId:Int, var param:String,
    var pic: String
):Serializable{
}
