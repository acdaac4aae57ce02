/*
 * Holds one Msg value together with an integer stat and a url string.
 */
package com.daltarel.common.entity

data class SolutionContentBean(
    val msg: Msg,
    val stat: Int,
    val url: String
)
