/*
 * Two callbacks: one receives an image view on a reset click, and the other receives an edit
 * field, an AlertDialog, a text view and that image view.
 */
package com.daltarel.common.utils;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public interface OnclickPicCodeBack {
    void onResetClick(ImageView imgCode);

    void editChange(EditText editPic, AlertDialog view, TextView textView, ImageView imgCode);
}
