/*
 * Mutable content and selecte flag; both have defaults, so no-argument construction works.
 */
package com.daltarel.common.newNetWork.bean

data class QuestionBean (
    var content: String = "",
    var selecte: Boolean = false
)
