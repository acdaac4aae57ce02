/*
 * Returns a new list of ten fixed text labels in a set order on each call, so callers may change
 * it freely.
 */
package com.daltarel.frags.localbean

object HomeGVUtils {

    fun getGVData(): List<String> {
        var mData = ArrayList<String>()
        mData.add("日签制作")
        mData.add("人才招聘")
        mData.add("邀请函")
        mData.add("LOGO")
        mData.add("拼图")
        mData.add("微商海报")
        mData.add("双十二")
        mData.add("名片")
        mData.add("工作证")
        mData.add("添加水印")
        return mData
    }
}
