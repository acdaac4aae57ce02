package com.daltarel.common.iinterface

import android.view.View

/**
 * 内部架构类
 */
interface FragmentIInit {

    /**
     * 获取布局ID
     */
    fun getLayoutId() : Int

    /**
     * 初始化View
     */
    fun initView(view : View)

    /**
     * 初始化数据
     */
    fun initData()
}
