/*
 * Immutable holder for six string parameters, including a signature and its sign type.
 */
package com.daltarel.common.entity

/**
 * The package property needs backticks because package is a Kotlin keyword.
 */
data class JsApiParameters(
    val appId: String,
    val nonceStr: String,
    val `package`: String,
    val paySign: String,
    val signType: String,
    val timeStamp: String
)
