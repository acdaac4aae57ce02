/*
 * Holds a uid string and an open flag as an immutable value.
 */
package com.daltarel.common.newNetWork.bean

data class SurveyPopBean(val uid: String, val open: Boolean)
