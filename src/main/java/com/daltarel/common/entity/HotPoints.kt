/*
 * Holds the ItemHotPoint list that HotPointBean carries as its msg.
 */
package com.daltarel.common.entity

data class HotPoints(
    val list: List<ItemHotPoint>
)
