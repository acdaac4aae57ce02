package com.daltarel.common.newNetWork.bean

/**
num 剩余抠图次数
*/
data class MattingBean (
        val num : Int
)
