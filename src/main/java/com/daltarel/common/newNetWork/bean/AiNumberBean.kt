/*
 * data is nullable, so callers must check it before reading the three counts.
 */
package com.daltarel.common.newNetWork.bean

/**
 * AI剩余次数：点数、绘图、写作
 */
data class AiNumberBean(
    val data: Data?
) {
    data class Data(
        val num: Int,
        val fix_num: Int,
        val word_num: Int
    )
}
