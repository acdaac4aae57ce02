/*
 * Scene record whose fields are all strings, plus one mutable selected flag.
 */
package com.daltarel.common.entity

data class SceneBean(
    val applet_is_show: String,
    val deleted: String,
    val id: String,
    val img: String,
    val link: String,
    val sid: String,
    val sort: String,
    val title: String,
    val xcx_link: String,
    var selected:Boolean) {
}
