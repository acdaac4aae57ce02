/*
 * Hosts a given view in a bottom sheet without window animation, cancelled by outside touches,
 * peeking at full screen height.
 */
package com.daltarel.common.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltarel.R

open class ZhaoPicDownLoadDialog(context: Context, dialogView: View) : BottomSheetDialog(context) {
    var activity: Context = context

    init {
          this.getWindow()?.setWindowAnimations(R.style.NoAnimationDialog);

        setContentView(dialogView)
        setCanceledOnTouchOutside(true)
        // Valid only after setContentView has placed dialogView inside the sheet container.
        val parent = dialogView.parent as View
        val behavior = BottomSheetBehavior.from(parent);
        behavior.peekHeight = windowHeight
    }
    /**
     * Getter-only, so init above reads current screen height.
     */
    private val windowHeight: Int
        get() = context.getResources().getDisplayMetrics().heightPixels
}
