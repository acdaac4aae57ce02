/*
 * Title and content with a selecte flag; every field has a default, so a no-argument constructor
 * exists.
 */
package com.daltarel.common.newNetWork.bean

data class IndustryOccupationBean(
    var title: String = "",
    var content: String = "",
    var selecte: Boolean = false
)
