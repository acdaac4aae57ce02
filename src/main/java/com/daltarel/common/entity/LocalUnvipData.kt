package com.daltarel.common.entity

/**
 * 非会员下载弹窗的选择：type为下载方式，picType为所选图片规格
 */
data class LocalUnvipData(
    val type: Int,
    val picType: Int
)
