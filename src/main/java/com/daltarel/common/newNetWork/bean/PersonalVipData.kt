/*
 * Mutable VIP purchase state; price, type, coupon, discount and hint strings default to empty, all
 * flags to false, and payment method to 0.
 */
package com.daltarel.common.newNetWork.bean

data class PersonalVipData(
    var price: String = "",
    var vipType: String = "",
    var unusedCouponPrice: String = "",
    var discountDesc: String = "",
    var couponId: String = "",

    var isIosRenew: Boolean = false,

    //是否已经选择包月
    var isBuyMonth: Boolean = false,

    //是否同意协议
    var isAgree: Boolean = false,

    //支付方式
    var type_pay: Int = 0,

    //变量控制是否疯狂点击购买
    var ishug: Boolean = false,
    var hint: String = ""

)
