package com.daltarel.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class SimpleBaseAdapter<T>(val context: Context, private val layoutId: Int) : RecyclerView.Adapter<SimpleBaseAdapter.SimpleViewHolder>() {

    private val data = mutableListOf<T>()

    /**
     * Returns the live backing list, so later set or apply calls change it.
     */
    fun getOriginalData(): List<T> = data

    val originalData: List<T>
        @JvmName("originalData") get() = data

    fun setNewData(data: List<T>) {
        this.data.clear()
        applyNewData(data)
    }

    /**
     * Appends without clearing. Every change redraws the whole list.
     */
    fun applyNewData(data: List<T>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A negative index, such as the default -1, appends. An index above size throws
     * IndexOutOfBoundsException.
     */
    fun applyNewData(data: T, index: Int = -1) {
        if (index >= 0) {
            this.data.add(index, data)
        } else {
            this.data.add(data)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return SimpleViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        bindData(holder.containerView, position, data[position])
    }

    abstract fun bindData(containerView: View,position: Int, itemData:T)

    class SimpleViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

}
