/*
 * Holds refresh time values per screen; only GROUP and ALL_CLASSIFY are compile-time constants.
 */
package com.daltarel

/**
 * App刷新时间
 */
class AppTime {
    companion object {
        val HOME = 5
        val SOCIAL = 4
        const val GROUP = 5
        const val ALL_CLASSIFY = 5
        val APP_HOME = 10
        val OLD_VIP = 5
        val SEARCH = 10
    }
}
