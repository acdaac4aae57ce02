/*
 * Bundles a mutable CollectBean list with an isShow flag and banner string.
 */
package com.daltarel.common.newNetWork.bean

data class SolutionCollect(
    val list:MutableList<CollectBean>,
    val isShow:Boolean,
    val banner:String
)
