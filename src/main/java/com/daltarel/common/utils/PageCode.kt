/*
 * Holds one page code as a compile-time string constant in a singleton.
 */
package com.daltarel.common.utils

object PageCode {

    /**
     * 自定义页面的code
     */
    const val CUSTOM_PAGE = "mr1"
}
