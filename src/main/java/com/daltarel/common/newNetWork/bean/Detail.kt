/*
 * An immutable record of one entry, holding its id, title, preview and small strings, and width
 * and height.
 */
package com.daltarel.common.newNetWork.bean

data class Detail(
        val height: Int,
        val id: Int,
        val preview: String,
        val small: String,
        val title: String,
        val width: Int
)
