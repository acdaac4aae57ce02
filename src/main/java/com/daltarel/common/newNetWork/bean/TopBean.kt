/*
 * Immutable holder for a title image, a background string and an ordered list of banner strings.
 */
package com.daltarel.common.newNetWork.bean

data class TopBean(
    val titleImg:String,
    val bg:String,
    val banners:List<String>
)
