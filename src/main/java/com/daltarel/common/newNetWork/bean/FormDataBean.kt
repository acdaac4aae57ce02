/*
 * Wraps a list of FormBean entries in one object.
 */
package com.daltarel.common.newNetWork.bean

data class FormDataBean(
    val list: List<FormBean>
)
