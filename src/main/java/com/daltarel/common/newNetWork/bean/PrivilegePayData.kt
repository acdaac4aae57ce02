/*
 * Mutable VIP type and price strings, both defaulting to empty.
 */
package com.daltarel.common.newNetWork.bean

data class PrivilegePayData(
    var vipType: String = "",
    var price: String = ""
)
