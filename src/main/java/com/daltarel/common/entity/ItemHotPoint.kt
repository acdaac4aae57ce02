/*
 * Immutable holder for one item's fields, nearly all kept as strings; as a data class it compares
 * by value and supports copy.
 */
package com.daltarel.common.entity

/**
 * Backticks let the Kotlin keyword class serve as a property name, and preview alone is untyped
 * Any.
 */
data class ItemHotPoint(
    val address: String,
    val `class`: String,
    val content: String,
    val created: String,
    val deleted: String,
    val id: String,
    val img_type: String,
    val like: String,
    val owner: String,
    val preview: Any,
    val sample: String,
    val share: String,
    val type: String,
    val height: String,
    val width: String
)
