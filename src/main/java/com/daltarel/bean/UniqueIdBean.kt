/*
 * Response of code, msg and a nested Data holding one unique_id string.
 */
package com.daltarel.bean

/**
 * 三要素认证取唯一id的返回（code为1时成功，data.unique_id用于认证）
 */
data class UniqueIdBean(
    val code: Int,
    val msg: String,
    val data: Data
) {
    data class Data(
        val unique_id: String
    )
}
