/*
 * Pairs a title with a read-only list of NewDataItem entries.
 */
package com.daltarel.common.entity

data class NewData(
    val list: List<NewDataItem>,
    val title: String
)
