/*
 * Holds payment response fields as one immutable value, nesting the app and JS API parameter
 * objects.
 */
package com.daltarel.common.entity

/**
 * There are no defaults, so every field must be given.
 */
data class WechatPay(
    val appParameters: AppParameters,
    val appid: String,
    val jsApiParameters: JsApiParameters,
    val mch_id: String,
    val nonce_str: String,
    val prepay_id: String,
    val qrcode_url: String,
    val result_code: String,
    val return_code: String,
    val return_msg: String,
    val sign: String,
    val start_time_stamp: Int,
    val trade_type: String
)
