/*
 * Immutable holder for a hint plus monthly and yearly picVip lists.
 */
package com.daltarel.common.newNetWork.bean

data class PictureVipMunBean(
    val hint: String,
    val monthVipList: List<picVip>,
    val yearVipList: List<picVip>
)
