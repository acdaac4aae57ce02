/*
 * Callback that receives a picture file path and an integer type on an item click.
 */
package com.daltarel.common.utils;

public interface OnclickUpLoadPicCallBack {
    void onItemClick(String picPath, int type);
}
