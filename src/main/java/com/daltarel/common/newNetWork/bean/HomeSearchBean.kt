/*
 * Wraps a list of HomeShoutBean entries in one object.
 */
package com.daltarel.common.newNetWork.bean

data class HomeSearchBean(
    val list: List<HomeShoutBean>
)
