package com.daltarel.common.iinterface

/**
 * 内部架构类
 * 回调接口函数
 */
interface ICallBackItemListener {
    /**
     * Activity子项点击事件
     */
    fun itemOnclickData(item : Any?)
}
