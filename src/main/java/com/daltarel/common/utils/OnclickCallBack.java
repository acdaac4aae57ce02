/*
 * Callback that receives a single clicked item as an untyped Object.
 */
package com.daltarel.common.utils;

public interface OnclickCallBack {
    void onItemClick(Object o);
}
