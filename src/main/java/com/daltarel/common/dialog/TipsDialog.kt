/*
 * Shows a plain dialog with a title, a message and two buttons, reporting the user's choice
 * through a Boolean callback. A constructor sets the layout, and setData must be called afterwards
 * because it looks up the views in that layout. Each empty string hides its view and each
 * non-empty one sets the view's text and shows it. The agree button dismisses the dialog and then
 * passes true to the callback, and the cancel button does the same with false.
 */
package com.daltarel.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.daltarel.R

class TipsDialog : Dialog {

    /**
     * Without an explicit theme, the dialog uses loading_dialog_style.
     */
    constructor(context: Context) : super(context, R.style.loading_dialog_style) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    private fun init() {
        setContentView(R.layout.tips_dialog)
    }

    /**
     * 提示弹框
     * @param titleStr String
     * @param contentStr String
     * @param cancelStr String
     * @param agreeStr String
     * @param callBack Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    fun setData(titleStr: String = "",
                contentStr: String = "",
                cancelStr: String = "",
                agreeStr: String = "",
                callBack: (Boolean) -> Unit){
        // takeIf yields null for an empty string, so the elvis branch hides the view. The run
        // block ends in an assignment and returns Unit, which is never null, so a non-empty string
        // never reaches the hide branch.
        titleStr.takeIf { it.isNotEmpty() }?.run {
            findViewById<TextView>(R.id.title).text = this
            findViewById<TextView>(R.id.title).visibility = View.VISIBLE
        }?: run{
            findViewById<TextView>(R.id.title).visibility = View.GONE
        }
        contentStr.takeIf { it.isNotEmpty() }?.run {
            findViewById<TextView>(R.id.content).text = this
            findViewById<TextView>(R.id.content).visibility = View.VISIBLE
        }?: run{
            findViewById<TextView>(R.id.content).visibility = View.GONE
        }
        agreeStr.takeIf { it.isNotEmpty() }?.run {
            findViewById<TextView>(R.id.agree).text = this
            findViewById<TextView>(R.id.agree).visibility = View.VISIBLE
        }?: run{
            findViewById<TextView>(R.id.agree).visibility = View.GONE
        }
        cancelStr.takeIf { it.isNotEmpty() }?.run {
            findViewById<TextView>(R.id.cancel).text = this
            findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
        }?: run{
            findViewById<TextView>(R.id.cancel).visibility = View.GONE
        }
        // Listeners are attached even when a button is hidden. A later setData call replaces them.
        findViewById<TextView>(R.id.agree).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // The dialog is dismissed before the callback runs, in both handlers.
                dismiss()
                callBack.invoke(true)
            }
        })
        findViewById<TextView>(R.id.cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
                callBack.invoke(false)
            }
        })
    }


}
