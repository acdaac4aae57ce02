/*
 * Wraps a single integer utid value in a data class.
 */
package com.daltarel.common.newNetWork.bean

data class FindNewUserBean(
    val utid: Int
)
