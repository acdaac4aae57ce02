/*
 * An immutable record of one collected item, holding its title, subtitle, address and id.
 */
package com.daltarel.common.newNetWork.bean

data class CollectBean(
        val address: String,
        val id: Int,
        val subTitle: String,
        val title: String

)
