/*
 * Reloads the fragment's data by calling initData through the PayHandler.
 */
package com.daltarel.frags

class HandleMessageRunnable(private val mHandler: PayHandler) : Runnable {
    override fun run() {
        mHandler.fragment.initData()
    }
}
