/*
 * Immutable data class describing a template; its size, page count and id are all kept as strings.
 */
package com.daltarel.common.entity

data class Templ(
    val height: String,
    val preview: String,
    val tid: String,
    val pages: String,
    val title: String,
    val width: String
)
