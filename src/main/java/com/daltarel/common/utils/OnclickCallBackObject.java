/*
 * Callback that receives a clicked item together with an AlertDialog.
 */
package com.daltarel.common.utils;

import android.app.AlertDialog;

public interface OnclickCallBackObject {
    void onItemClickObject(Object o, AlertDialog alertDialog);
}
