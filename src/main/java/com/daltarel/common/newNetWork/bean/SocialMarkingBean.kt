/*
 * Groups a list of SocialMarking entries with separate total and shares counts.
 */
package com.daltarel.common.newNetWork.bean

data class SocialMarkingBean(
    val list: List<SocialMarking>,
    val total: Int,
    val shares: Int
)
