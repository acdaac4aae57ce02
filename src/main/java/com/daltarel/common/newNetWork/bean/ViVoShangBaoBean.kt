/*
 * Nests a ViVo code-and-message object together with a reason string and an integer stat.
 */
package com.daltarel.common.newNetWork.bean

data class ViVoShangBaoBean(
    val data: ViVo,
    val reason: String,
    val stat: Int
)
