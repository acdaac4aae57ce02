/*
 * Immutable topic entry: title, subtitle, integer pid and a Kid list.
 */
package com.daltarel.common.newNetWork.bean

data class PopularTopicsDataBean(
    val kid: List<Kid>,
    val pid: Int,
    val subTitle: String,
    val title: String
)
