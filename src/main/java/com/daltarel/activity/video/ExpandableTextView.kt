/*
 * Keeps one flag, collapsed, which applyState turns into maxLines and ellipsize. A tap flips the
 * flag and tells the listener. setText(text, isCollapsed) sets the flag from outside, as a list
 * does when it rebinds a row.
 */
package com.daltarel.activity.video

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A post's text that shows only its first lines until tapped. A tap switches between the short
 * and the full text and reports the new state, so a list can keep it per item.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnExpandStateChangeListener {
        fun onExpandStateChanged(isExpanded: Boolean)
    }

    private var collapsed = true
    private var listener: OnExpandStateChangeListener? = null

    init {
        setOnClickListener {
            collapsed = !collapsed
            applyState()
            // The listener gets the expanded state, the negation of collapsed, after the view has
            // already changed.
            listener?.onExpandStateChanged(!collapsed)
        }
        // Runs at construction, so a new view starts limited to COLLAPSED_LINES with an end
        // ellipsis before any text is set.
        applyState()
    }

    fun setListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    /**
     * Shows text, cut to its first lines when isCollapsed.
     */
    fun setText(text: CharSequence?, isCollapsed: Boolean) {
        collapsed = isCollapsed
        setText(text)
        applyState()
    }

    private fun applyState() {
        maxLines = if (collapsed) COLLAPSED_LINES else Int.MAX_VALUE
        ellipsize = if (collapsed) TextUtils.TruncateAt.END else null
    }

    companion object {
        private const val COLLAPSED_LINES = 4
    }
}
