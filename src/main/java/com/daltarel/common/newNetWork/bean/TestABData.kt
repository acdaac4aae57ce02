/*
 * Holds one read-only string value named abTest.
 */
package com.daltarel.common.newNetWork.bean

data class TestABData(
    val abTest : String
)
