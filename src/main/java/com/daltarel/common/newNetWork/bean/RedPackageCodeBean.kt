/*
 * Carries a code string, its prompt text and two boolean flags.
 */
package com.daltarel.common.newNetWork.bean

data class RedPackageCodeBean(
    val getStat: Boolean,
    val code: String,
    val prompts: String,
    val isNewUser: Boolean
)
