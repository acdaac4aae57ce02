/*
 * Same shape as ActivityInfo, except that the image field is named activePopImg.
 */
package com.daltarel.common.newNetWork.bean

data class ActivityPop(
    val activePopImg: String,
    val activeInfoWidth: Double,
    val activeInfoHeight: Double
)
