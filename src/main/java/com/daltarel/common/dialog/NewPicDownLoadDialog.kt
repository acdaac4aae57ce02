package com.daltarel.common.dialog

import android.content.Context
import android.view.View

/**
 * The name the pay and preview screens use for the bottom-sheet dialog of ZhaoPicDownLoadDialog.
 */
class NewPicDownLoadDialog(context: Context, dialogView: View) : ZhaoPicDownLoadDialog(context, dialogView)
