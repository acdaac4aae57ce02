package com.daltarel.common.newNetWork.bean

/**
 * address, phone and realName are var, so editing them changes equals and hashCode.
 */
data class luckInfo(
    var address: String,//地址
    val drawTime: String,//领取时间
    val isWinning: Boolean,//是否中奖
    var phone: String,//电话
    val productId: Int,//礼品id
    val productImage: String,//图片
    val productName: String,//商品名称
    val productPrice: String,//商品价格
    var realName: String,//姓名
    val use: Boolean,//是否使用了这个资格
    val canLuckDraw:Boolean,
    val winningList: List<Winning>
)
