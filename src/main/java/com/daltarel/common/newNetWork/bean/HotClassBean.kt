/*
 * Wraps a list of HotItemBean entries in one object.
 */
package com.daltarel.common.newNetWork.bean

data class HotClassBean(
    val list: List<HotItemBean>
)
