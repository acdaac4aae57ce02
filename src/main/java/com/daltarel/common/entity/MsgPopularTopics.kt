/*
 * Groups a list of Kid values with string pid, title and sub_title fields.
 */
package com.daltarel.common.entity

data class MsgPopularTopics(
    val kid: List<Kid>,
    val pid: String,
    val sub_title: String,
    val title: String
)
