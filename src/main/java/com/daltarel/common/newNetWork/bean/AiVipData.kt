/*
 * Wraps a mutable list of AiVip entries that holders can change in place.
 */
package com.daltarel.common.newNetWork.bean

data class AiVipData (
        var vipList :MutableList<AiVip>
)
