/*
 * Holds one class entry; every field, id and sort included, is a String.
 */
package com.daltarel.common.entity

data class HotClassMsg(
    val address: String,
    val class_name: String,
    val deleted: String,
    val id: String,
    val sort: String
)
