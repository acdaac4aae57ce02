/*
 * Pairs an isBind flag with a tel string, both read-only.
 */
package com.daltarel.common.entity

data class PhoneBean(
    val isBind: Boolean,
    val tel: String
)
