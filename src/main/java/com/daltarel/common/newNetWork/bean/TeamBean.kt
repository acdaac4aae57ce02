/*
 * Wraps a list of Team records in one container object.
 */
package com.daltarel.common.newNetWork.bean

data class TeamBean(
    val team: List<Team>
)
