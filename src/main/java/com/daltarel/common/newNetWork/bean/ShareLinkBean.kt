/*
 * Pairs an HtmlBean payload with an integer stat and a msg string.
 */
package com.daltarel.common.newNetWork.bean

data class ShareLinkBean (
    val stat:Int,
    val msg:String,
    val data: HtmlBean
)
