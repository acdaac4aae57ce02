/*
 * Holds one template record as an immutable Kotlin data class, so equality, hashing, copy and
 * toString are all built from its property values.
 */
package com.daltarel.common.entity

/**
 * Every property is non-null with no default, so each constructor call must pass all of them;
 * width, height and dpi are typed String and are not converted here, while the two properties
 * typed Any take any non-null value and compare through that value's own equals.
 */
data class TemplateItem38(
    val audit_through: String,
    val author: String,
    val avatar_group_word_id: Any,
    val brief: String,
    val created: String,
    val deleted: String,
    val description: String,
    val dpi: String,
    val edit: String,
    val height: String,
    val hide_description: Any,
    val hide_in_ios: String,
    val host: String,
    val id: String,
    val imgUrl: String,
    val is_zb: String,
    val kid_1: String,
    val kid_2: String,
    val kid_3: String,
    val online_time: String,
    val pages: String,
    val pr: String,
    val preview: String,
    val protocol: String,
    val ratio: String,
    val res_id: String,
    val set_id: String,
    val small: String,
    val templ_info: String,
    val template_type: String,
    val title: String,
    val tmp: String,
    val txt_debug: String,
    val updated: String,
    val use_shetu: String,
    val use_zihun: String,
    val width: String
)
