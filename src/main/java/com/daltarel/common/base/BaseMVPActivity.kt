/*
 * Activity base holding a lateinit presenter that subclasses create through initPresenter.
 */
package com.daltarel.common.base

import android.view.View

abstract class BaseMVPActivity<view: View, P: BasePresenter<view>>: BaseActivity() {
    protected lateinit var presenter: P
    abstract fun initPresenter(): P
}
