/*
 * Groups a MsgPopularTopics list with an integer stat and a url string.
 */
package com.daltarel.common.entity

data class PopularTopicsBean(
    val msg: List<MsgPopularTopics>,
    val stat: Int,
    val url: String
)
