/*
 * Wraps a HotPoints payload together with a numeric stat and url.
 */
package com.daltarel.common.entity

data class HotPointBean(
    val msg: HotPoints,
    val stat: Int,
    val url: String
)
