/*
 * Wraps a list of ContentBean items as one immutable value.
 */
package com.daltarel.common.entity

data class Msg(
    val list: List<ContentBean>
)
