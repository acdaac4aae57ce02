/*
 * Read-only record pairing integer type and dimensions with string preview, tid and title.
 */
package com.daltarel.common.newNetWork.bean

data class Template(
    val templateType: Int,
    val height: Int,
    val preview: String,
    val tid: String,
    val title: String,
    val width: Int
)
