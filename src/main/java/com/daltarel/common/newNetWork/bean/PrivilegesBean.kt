/*
 * Immutable value of three strings, title, desc and pic, compared field by field.
 */
package com.daltarel.common.newNetWork.bean

data class PrivilegesBean(
    val desc: String,
    val pic: String,
    val title: String
)
