/*
 * Read-only holder of CollectMsg entries, an integer stat and a url string.
 */
package com.daltarel.common.entity

data class SolutionCollectBean(
    val msg: List<CollectMsg>,
    val stat: Int,
    val url: String
)
