/*
 * Wraps one html string in a read-only data class.
 */
package com.daltarel.common.newNetWork.bean

data class HtmlBean(val html:String)
