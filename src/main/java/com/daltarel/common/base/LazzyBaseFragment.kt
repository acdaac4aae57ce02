/*
 * Defers loading for a fragment inside a ViewPager until it is both created and visible, judged by
 * userVisibleHint. loadData runs at most once per instance, guarded by isLoadData, either from
 * onActivityCreated when already visible or from setUserVisibleHint later. Visibility transitions
 * are reported through onFragmentVisibleChange only after the view exists.
 */
package com.daltarel.common.base

import android.os.Bundle
import android.view.View

abstract class LazzyBaseFragment : BaseFragment() {

    // fragment是否加载完成
    private var isCreateView = false

    // fragment数据是否加载过
    private var isLoadData = false

    // fragment是否可见
    private var mIsFragmentVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
    }

    override fun viewPageChild(): Boolean {
        return true
    }

    /**
     * isLoadData is not reset here, so after the view is destroyed and rebuilt loadData is not
     * called again.
     */
    private fun initVariable(){
        isCreateView = false
        mIsFragmentVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCreateView = true
        // A fragment visible when its view is built reports visible at once, since an earlier
        // setUserVisibleHint returned without effect.
        if (userVisibleHint) {
            mIsFragmentVisible = true
            onFragmentVisibleChange(true)
        }
    }

    /**
     * 加载数据
     */
    protected abstract fun loadData()

    private fun initLoadData() {
        if (!isLoadData) {
            isLoadData = true
            loadData()
        }
    }

    /**
     * Left empty so loading goes through loadData; BaseFragment still calls this right after
     * initView.
     */
    override fun initData() {
        //由子类实现
    }

    override fun onDestroyView() {//不存在view页面
        super.onDestroyView()
        initVariable()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 如果可见则在CreateView后直接加载数据
        if (userVisibleHint){
            initLoadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints arriving before onViewCreated are dropped; onViewCreated and onActivityCreated
        // read userVisibleHint instead.
        if (!isCreateView) {
            return
        }
        if (isVisibleToUser && !isLoadData) {
            initLoadData()
        }
        // Hiding reports false only if visible was the last report, so repeated false hints give
        // one callback.
        if (isVisibleToUser) {
            mIsFragmentVisible = true
            onFragmentVisibleChange(true)
        } else if (mIsFragmentVisible) {
            mIsFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }

}
