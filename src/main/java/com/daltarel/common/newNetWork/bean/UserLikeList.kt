/*
 * Wraps a list of likeBean entries in a single immutable data object with value-based equality.
 */
package com.daltarel.common.newNetWork.bean

data class UserLikeList(
    val list: List<likeBean>
)
