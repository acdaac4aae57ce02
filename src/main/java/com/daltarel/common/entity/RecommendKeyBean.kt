/*
 * Pairs a read-only list of strings with an integer stat.
 */
package com.daltarel.common.entity

data class RecommendKeyBean(
    val list: List<String>,
    val stat: Int
)
