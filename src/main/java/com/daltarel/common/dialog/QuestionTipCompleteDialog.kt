/*
 * Shows a bottom sheet that closes itself after three seconds. Its layout is inflated, the close
 * icon gets this dialog as its listener, and a countdown is started whose finish cancels the
 * dialog. Tapping outside does not dismiss it, but the close icon cancels it before the countdown
 * ends.
 */
package com.daltarel.common.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltarel.R
import com.daltarel.common.utils.LogUtils

class QuestionTipCompleteDialog(context: Activity) : BottomSheetDialog(context), View.OnClickListener {
    var activity: Activity = context
    lateinit var img_cancel: ImageView

    init {
        val view = layoutInflater.inflate(R.layout.dialog_question_tip_complete_layout, null)
        img_cancel = view.findViewById(R.id.img_cancel)
        img_cancel.setOnClickListener(this)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        // Ticks about once a second and logs the milliseconds left, for example near 3000, 2000
        // and 1000. onFinish runs once, about 3000 ms after start.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.e(millisUntilFinished.toString())

            }
            override fun onFinish() {
                LogUtils.e("daojishijieshu")
                // A bare this here would mean the timer object, so the label is needed to reach
                // the dialog's cancel.
                this@QuestionTipCompleteDialog.cancel()
            }

        }.start()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_cancel -> {
                cancel()
            }
        }
    }

}
