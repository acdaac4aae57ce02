/*
 * Holds a list of HotClassMsg entries alongside an integer stat and a url.
 */
package com.daltarel.common.entity

data class SolutionHotClassBean(
    val msg: List<HotClassMsg>,
    val stat: Int,
    val url: String
)
