/*
 * Wraps a mutable list of SyncUserListBean id pairs, one per entry.
 */
package com.daltarel.common.newNetWork.bean

data class SyncUserBean(
    val list:MutableList<SyncUserListBean>)
