/*
 * Groups three mutable lists of recharge info beans with top, userInfo, name, date, hasCoupon and
 * userVipSign; every field must be supplied.
 */
package com.daltarel.common.newNetWork.bean

data class RechargeDataBean (
    val hasCoupon: Boolean,
    val date: String,
    val name: String,
    val res: MutableList<RechargeInfoBean>,
    val top: TopBean,
    val userInfo: UserInfo,
    val userVipSign: Int,
    val companyVIPRes: MutableList<BusinessRechargeInfoBean>,
    val businessVIPRes: MutableList<PersonBusinessRechargeInfoBean>
)
