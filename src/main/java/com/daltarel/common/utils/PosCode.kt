/*
 * Holds one position code as a compile-time string; its value begins with PageCode.CUSTOM_PAGE's
 * value.
 */
package com.daltarel.common.utils

object PosCode {

    /**
     * 页面的左右切换的code
     */
    const val CUSTOM_POS_CODE = "mr101"


}
