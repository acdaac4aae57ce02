/*
 * Holds two integer counts, downloadCnt and publishCnt, as immutable values.
 */
package com.daltarel.common.newNetWork.bean

data class publishNumBean(val downloadCnt: Int, val publishCnt: Int)
