/*
 * attachToRecyclerView installs three parts that work together. An item decoration pads the end
 * cards, a PagerSnapHelper settles each swipe on the card nearest the middle, and a scroll
 * listener rescales every visible card. currentItemPos is read by the posted start-up code, so it
 * must be set before that code runs.
 */
package com.daltarel.activity.redpackage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * Makes a horizontal list of cards a carousel: a swipe ends with one card in the middle, the
 * first and last cards can reach the middle too, and the cards beside it are drawn smaller.
 */
class CardScaleHelper {
    private var currentItemPos = 0

    /** The card shown in the middle when the carousel is attached. */
    fun setCurrentItemPos(pos: Int) {
        currentItemPos = pos
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The card layout has a fixed width, so the space beside an end card is known here.
                val side = ((parent.width - view.layoutParams.width) / 2).coerceAtLeast(0)
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) outRect.left = side
                if (position == state.itemCount - 1) outRect.right = side
            }
        })
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scaleCards(recyclerView)
            }
        })
        // The first post waits for layout, so the list has a width. scrollToPosition only brings
        // the card on screen, so a second post measures the card's offset from the snap point,
        // scrolls by that amount, and then scales.
        recyclerView.post {
            recyclerView.scrollToPosition(currentItemPos)
            recyclerView.post {
                val layoutManager = recyclerView.layoutManager
                val card = layoutManager?.findViewByPosition(currentItemPos)
                if (layoutManager != null && card != null) {
                    snapHelper.calculateDistanceToFinalSnap(layoutManager, card)?.let { recyclerView.scrollBy(it[0], it[1]) }
                }
                scaleCards(recyclerView)
            }
        }
    }

    // A card at the middle is drawn at full size, one a card's width away or more at MIN_SCALE.
    private fun scaleCards(recyclerView: RecyclerView) {
        val middle = recyclerView.width / 2f
        for (i in 0 until recyclerView.childCount) {
            val card = recyclerView.getChildAt(i)
            // Distance is measured in card widths. A card centred 400 px off the middle with a
            // width of 800 gives 0.5, so its scale is 1 - 0.15 × 0.5 = 0.925. coerceAtLeast(1)
            // prevents division by zero for an unmeasured card.
            val distance = abs((card.left + card.right) / 2f - middle) / card.width.coerceAtLeast(1)
            val scale = 1f - (1f - MIN_SCALE) * min(1f, distance)
            card.scaleX = scale
            card.scaleY = scale
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}
