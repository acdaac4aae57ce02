/*
 * A single factory method builds the loading dialog.
 */
package com.daltarel.common.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The screens' loading dialog: a spinner with a message, made by the framework's progress dialog.
 */
object ProgressDialog {

    /**
     * Makes the loading dialog with msg, ready for its holder to show and dismiss; it is not
     * shown here.
     */
    @JvmStatic
    fun showLoading(context: Context, msg: String): AlertDialog {
        val dialog = android.app.ProgressDialog(context)
        dialog.setMessage(msg)
        // Not cancelable, so Back and outside taps do not close it; the holder must dismiss it
        // itself, or it stays up.
        dialog.setCancelable(false)
        return dialog
    }
}
