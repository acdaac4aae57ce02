/*
 * Wraps a list of TicketBean records in one container object.
 */
package com.daltarel.common.newNetWork.bean

data class TicketData(
    val list: List<TicketBean>
)
