/*
 * Holds one recruit invite record, with its detail entries nested as DetailBean items.
 */
package com.daltarel.common.newNetWork.bean

data class RecruitInviteBean(
    val cover: String,
    val created: String,
    val detail: List<DetailBean>,
    val id: Int,
    val keyword: String,
    val subtitle: String,
    val title: String
)
