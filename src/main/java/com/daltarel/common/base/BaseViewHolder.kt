/*
 * Provides a RecyclerView holder carrying a Context beside its view, with setData as an
 * overridable no-op.
 */
package com.daltarel.common.base

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

/**
 * The property getter is renamed so it does not clash with getActivity on the JVM; a null
 * containerView throws.
 */
open class BaseViewHolder(@get:JvmName("activityContext") val activity: Context, override val containerView: View?): RecyclerView.ViewHolder(containerView!!), LayoutContainer {

    fun getActivity(): Context = activity

    open fun setData (obj: Any?) {

    }

}
