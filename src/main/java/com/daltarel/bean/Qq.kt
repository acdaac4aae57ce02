/*
 * Holds a single isBind flag as an immutable, value-compared data object.
 */
package com.daltarel.bean

data class Qq(
    val isBind: Boolean
)
