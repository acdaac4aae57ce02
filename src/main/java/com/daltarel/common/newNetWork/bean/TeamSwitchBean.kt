/*
 * Carries a single read-only boolean named switch.
 */
package com.daltarel.common.newNetWork.bean

data class TeamSwitchBean(
    val switch: Boolean
)
