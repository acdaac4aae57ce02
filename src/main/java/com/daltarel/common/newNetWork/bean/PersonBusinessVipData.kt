/*
 * Mutable holder for a VIP purchase's price, type, coupon, pay type and hint fields.
 */
package com.daltarel.common.newNetWork.bean

/**
 * Every property has a default, so calling it with no arguments gives empty strings, false flags
 * and type_pay 0.
 */
data class PersonBusinessVipData(
    var price: String = "",
    var vipType: String = "",
    var unusedCouponPrice: String = "",
    var discountDesc: String = "",
    var couponId: String = "",
    var isIosRenew: Boolean = false,
    var isBuyMonth: Boolean = false,
    var type_pay: Int = 0,
    var ishug: Boolean = false,
    var hint: String = "",
    var isUpgradeKind: Boolean = false,
    var upgradeKindHint: String = ""
)
