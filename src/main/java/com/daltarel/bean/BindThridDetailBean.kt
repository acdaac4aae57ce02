/*
 * Groups four separate binding entries into one immutable value that is compared field by field.
 */
package com.daltarel.bean

data class BindThridDetailBean(
    val apple: Apple,
    val qq: Qq,
    val tel: Tel,
    val wechat: Wechat
)
