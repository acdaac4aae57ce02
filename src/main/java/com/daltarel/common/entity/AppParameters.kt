/*
 * Immutable value holder for the fields of a signed payment request.
 */
package com.daltarel.common.entity

data class AppParameters(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val paySign: String,
    val prepayid: String,
    val timestamp: Int
)
