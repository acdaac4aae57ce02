/*
 * Like AlbumData, but refers to entries by integer ids instead.
 */
package com.daltarel.common.entity

data class AlbumDataX(
    val `class`: String,
    val ids: List<Int>,
    val sort: String,
    val title: String
)
