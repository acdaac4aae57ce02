/*
 * Holds a closing timestamp, flags, integer counters and a VipItem list whose contents stay
 * mutable.
 */
package com.daltarel.common.newNetWork.bean

data class ticketInfo(val closingDate: Long,
                      val isJoin: Boolean,
                      val status: Int,
                      val jifen: Int,
                      val cantBuyType: Int,
                      val vipList: MutableList<VipItem>)
