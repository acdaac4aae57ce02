/*
 * Holds one entry's email, name and phone as strings.
 */
package com.daltarel.common.newNetWork.bean

data class FormBean(
    val email: String,
    val name: String,
    val phone: String
)
