/*
 * Immutable record of one collected entry: its id, title, subtitle and address, all strings.
 */
package com.daltarel.common.entity

data class CollectMsg(
    val address: String,
    val id: String,
    val sub_title: String,
    val title: String
)
