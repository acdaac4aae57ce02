/*
 * Callback reporting whether a network request succeeded; PointUtils passes true or false.
 */
package com.daltarel.common.utils;

public interface OnRequestNetBack {
    void OnBack(boolean success);
}
