/*
 * Holds a reason string and an Int stat, both immutable and required.
 */
package com.daltarel.common.newNetWork.bean

data class XiaoMiShangBaoBen(
    val reason: String,
    val stat: Int
)
