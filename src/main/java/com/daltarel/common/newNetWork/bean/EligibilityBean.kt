/*
 * Pairs a prompt text with an integer status code.
 */
package com.daltarel.common.newNetWork.bean

data class EligibilityBean(
    val prompts: String,  //提示语
    val status: Int       //状态
)
