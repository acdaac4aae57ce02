/*
 * Carries the values of one VIP purchase offer: price, coupon, payment type, hint texts and
 * upgrade state.
 */
package com.daltarel.common.newNetWork.bean

/**
 * Every property has a default, so a no-argument instance starts with empty strings, zeros and
 * false.
 */
data class BusinessVipData(
        var price: String = "",         //价格
        var vipType: String = "",
        var unusedCouponPrice: String = "", // 未使用的优惠券
        var discountDesc: String="",

        var couponId: String = "",

        var isIosRenew: Boolean = false,

        var isBuyMonth: Boolean = false,

        var type_pay: Int = 0,            //支付类型
        var ishug: Boolean = false,
        var hint: String = "",            //提示文案
        var userVip: Int = 0,             //会员等级
        var isUpgradeKind: Boolean = false,  // 是否升级


        var upgradeKindHint:String="" ,  //提示


)
