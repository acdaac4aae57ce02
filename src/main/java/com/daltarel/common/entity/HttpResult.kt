/*
 * Generic mutable envelope with stat, reason and a nullable msg, all defaulted.
 */
package com.daltarel.common.entity

data class HttpResult<T>(var stat: Int = 0, var reason: String="", var msg: T? = null)
