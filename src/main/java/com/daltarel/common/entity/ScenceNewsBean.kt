/*
 * Groups a title list with newData, a list of NewData lists, and an untyped tplFav list.
 */
package com.daltarel.common.entity

data class ScenceNewsBean(
    val arrTitle: List<String>,
    val newData: List<List<NewData>>,
    val tplFav: List<Any>
)
