/*
 * Contract for showing and hiding an error layout, which takes a click listener, and an empty
 * layout.
 */
package com.daltarel.common.base

import android.view.View

interface BaseView {

    fun showErrorLayout(listener: View.OnClickListener)

    fun hideErrorLayout()

    fun showNullLayout()

    fun hideNullLayout()

}
