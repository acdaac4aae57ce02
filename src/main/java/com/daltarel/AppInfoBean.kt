package com.daltarel

/**
 * 应用更新信息：rate为0时不提示，isConstraint为强制更新
 */
data class AppInfoBean(
    val version: String,
    val rate: Int,
    val updateContent: String,
    val updatePath: String,
    val isConstraint: Boolean,
    val size: String,
    val attrName: String,
    val notify: Boolean
)
