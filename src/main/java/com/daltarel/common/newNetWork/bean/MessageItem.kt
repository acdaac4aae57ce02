package com.daltarel.common.newNetWork.bean

/***
 * 消息列表item
 */
data class MessageItem(
        val id: Int,// 消息id
        var status: Int,// 消息状态（1已读、2未读）
        val type: Int,//0文本消息 1普通富文本消息 2图文消息 3纯图片消息
        val title: String,// 消息标题
        val content: String,// 消息内容
        val created: String, // 发布时间
        val message_type: Int,// 类型（1推送消息、2卡券消息）
        val term_of_validity: String,// 生效日期
        val coupon_status: Int  // 0已失效 1未使用 2已使用
)
