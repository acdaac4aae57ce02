/*
 * Holds one search tab: fixed id, editable name, class id and check state.
 */
package com.daltarel.common.newNetWork.bean

data class SearchTabListBean(
    val id:Int,
    var name:String,
    var class_id:String,
    var isCheck:Boolean)
