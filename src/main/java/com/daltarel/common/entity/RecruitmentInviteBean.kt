/*
 * Read-only data holder pairing an AlbumInfos value with an integer stat.
 */
package com.daltarel.common.entity

data class RecruitmentInviteBean(
    val albumInfo: AlbumInfos,
    val stat: Int
)
