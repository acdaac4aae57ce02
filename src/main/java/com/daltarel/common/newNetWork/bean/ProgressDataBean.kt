/*
 * Immutable record of integer progress and state, a download path and utid.
 */
package com.daltarel.common.newNetWork.bean

data class ProgressDataBean (
    val progress: Int,
    val downloadPath: String,
    val state: Int,
    val utid: Int
)
