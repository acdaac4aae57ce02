package com.daltarel.common.iinterface

/**
 * 内部架构类
 */
interface ActivityIInit {

    /**
     * 获取布局ID
     */
    fun getLayoutId() : Int

    /**
     * 初始化View
     */
    fun initView()

    /**
     * 初始化数据
     */
    fun initData()
}
