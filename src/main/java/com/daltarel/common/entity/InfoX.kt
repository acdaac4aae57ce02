/*
 * Holds one record of display, link and styling fields. Every property is an immutable String,
 * including deleted, sort and width, so callers must parse any flag or number themselves.
 */
package com.daltarel.common.entity

data class InfoX(
    val all_link: String,
    val applet_is_show: String,
    val banner: String,
    val bgcolor: String,
    val big_title: String,
    val class_id: String,
    val deleted: String,
    val floor_border: String,
    val floor_color: String,
    val floor_text_color: String,
    val id: String,
    val img: String,
    val intro: String,
    val search_url: String,
    val sort: String,
    val title: String,
    val title_color: String,
    val width: String
)
