/*
 * Pairs an id and name with a Templ list and a mutable select flag.
 */
package com.daltarel.common.entity

data class Kid(
    val cid: String,
    val name: String,
    val templ: List<Templ>,
    var select:Boolean,
)
