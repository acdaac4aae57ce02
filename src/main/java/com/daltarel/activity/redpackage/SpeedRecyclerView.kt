/*
 * Overrides only fling, scaling both velocities by FLING_SCALE before RecyclerView handles them.
 */
package com.daltarel.activity.redpackage

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The cover carousel's list. A fling is slowed to half its speed, so one swipe moves about one
 * card rather than running past both.
 */
class SpeedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    override fun fling(velocityX: Int, velocityY: Int): Boolean =
        super.fling((velocityX * FLING_SCALE).toInt(), (velocityY * FLING_SCALE).toInt())

    companion object {
        private const val FLING_SCALE = 0.5f
    }
}
