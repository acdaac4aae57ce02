/*
 * Immutable data class holding an integer status, a prompts string and a bindTel string.
 */
package com.daltarel.common.newNetWork.bean

data class cancellationCheckBean(
    val status: Int,
    val prompts: String,
    val bindTel: String
)
