/*
 * Wraps a single userSource string in a data class with value equality.
 */
package com.daltarel.common.newNetWork.bean

data class UserSourceBean(val userSource: String)
