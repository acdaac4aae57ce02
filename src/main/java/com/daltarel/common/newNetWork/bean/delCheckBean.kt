package com.daltarel.common.newNetWork.bean

//检查账号是否允许注销
data class delCheckBean(
    val status: Boolean
)
