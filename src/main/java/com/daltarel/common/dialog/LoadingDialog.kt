/*
 * Shows a dialog whose content is always the loading layout. Each of the three constructors passes
 * its arguments to Dialog and then sets that layout; the first also supplies the
 * loading_dialog_style theme.
 */
package com.daltarel.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import com.daltarel.R

class LoadingDialog : Dialog {

    constructor(context: Context) : super(context, R.style.loading_dialog_style) {
        initAnimation()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initAnimation()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initAnimation()
    }

    private fun initAnimation() {
        // 设置加载布局
        setContentView(R.layout.loading_layout)
    }
}
