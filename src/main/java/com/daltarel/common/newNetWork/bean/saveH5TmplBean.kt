/*
 * Immutable holder of eight non-null string fields, with generated equals, hashCode and copy.
 */
package com.daltarel.common.newNetWork.bean

data class saveH5TmplBean(
        val utid: String,
        val checkStatus: String,
        val title: String,
        val desc: String,
        val cover: String,
        val shareLink: String,
        val templId: String,
        val templateType: String)
