/*
 * Pairs a fixed new_id with an old_id that stays reassignable.
 */
package com.daltarel.common.newNetWork.bean

data class SyncUserListBean(val new_id:String,var old_id:String)
