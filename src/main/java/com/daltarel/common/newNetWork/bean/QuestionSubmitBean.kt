/*
 * Mutable submission record; only type must be given, while content and index have defaults.
 */
package com.daltarel.common.newNetWork.bean

data class QuestionSubmitBean(
    var type:Int,
    var content: String = "",
    var index:Int = 0
)
