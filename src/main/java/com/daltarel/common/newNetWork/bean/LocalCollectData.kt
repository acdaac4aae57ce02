/*
 * Groups collected solutions, hot classes, social content and a banner string, with a private show
 * flag.
 */
package com.daltarel.common.newNetWork.bean

class LocalCollectData {
    /**
     * Each lateinit field throws if read before it is assigned.
     */
    lateinit var collects: SolutionCollect
    lateinit var hotClasss: HotClassBean
    lateinit var content: SocialMarking
    lateinit var banner:String

    private var isShow: Boolean = false

    fun isShow(): Boolean {
        return isShow
    }

    fun setShow(isShow: Boolean) {
        this.isShow = isShow
    }
}
