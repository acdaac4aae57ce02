/*
 * Pairs a list of DataType entries with a single Info value.
 */
package com.daltarel.common.entity

data class SingleScenceBean(
    val dataTypeList: List<DataType>,
    val info: Info
) {
}
