/*
 * Mutable pair of an integer type, default 0, and required non-null content.
 */
package com.daltarel.common.newNetWork.bean

data class PrivilegePayCallBackData(
    var type: Int = 0,
    var content: Any
)
