/*
 * Immutable record of update details, but desc is a MutableList, so copy() shares the same list.
 */
package com.daltarel.common.entity

data class UpdateBean(
    val version: String,
    val date: String,
    val size: String,
    val apkUrl: String,
    val isForce: Boolean,
    val desc: MutableList<String>
)
