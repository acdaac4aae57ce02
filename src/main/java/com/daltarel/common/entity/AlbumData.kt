/*
 * Groups InfoBean entries under a title, sort value and class string.
 */
package com.daltarel.common.entity

data class AlbumData(
    val `class`: String,
    val info: List<InfoBean>,
    val sort: String,
    val title: String
)
