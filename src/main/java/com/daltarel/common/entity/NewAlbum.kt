/*
 * Wraps an AlbumData with string fields; only index is var, so callers may reassign it after
 * construction.
 */
package com.daltarel.common.entity

data class NewAlbum(
    val aid: String,
    val album_data: AlbumData,
    val applet_is_show: String,
    val deleted: String,
    val floor_title: String,
    val id: String,
    val sid: String,
    val sort: String,
    val title: String,
    var index: Int
)
