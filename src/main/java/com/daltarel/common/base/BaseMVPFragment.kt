/*
 * Fragment counterpart holding a lateinit presenter supplied by subclasses through initPresenter.
 */
package com.daltarel.common.base

abstract class BaseMVPFragment<V, P: BasePresenter<V>>: BaseFragment() {
    lateinit var presenter: P
    abstract fun initPresenter(): P
}
