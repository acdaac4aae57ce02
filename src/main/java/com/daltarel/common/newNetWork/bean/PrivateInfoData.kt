/*
 * Immutable record of popup flag, text, version and industry-and-profession flag.
 */
package com.daltarel.common.newNetWork.bean

data class PrivateInfoData(
    val popup: Boolean,
    val privateText: String,
    val version: Int,
    val industryAndProfessionShow: Boolean
)
