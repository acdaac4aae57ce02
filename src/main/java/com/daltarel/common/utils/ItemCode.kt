/*
 * Holds one item code as a compile-time string constant in a singleton.
 */
package com.daltarel.common.utils

object ItemCode {

    /**
     * 实时曲线
     */
    const val LIVE_DATA = "mr10101"
}
