/*
 * Holds an InfoBeanX list and three strings; the `class` property needs backticks because it is a
 * Kotlin keyword.
 */
package com.daltarel.common.newNetWork.bean

data class AlbumData(
    val `class`: String,
    val info: List<InfoBeanX>,
    val sort: String,
    val title: String
)
