package com.daltarel.common.newNetWork.bean

/***
 * 查询当天是否可续费
 */
data class MonthMoneyBen(
        val isRenew: Boolean
)
