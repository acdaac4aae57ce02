/*
 * Turns a push's type number into exactly one ARouter navigation, passing id under the extra key
 * that the target page reads. goToActivity keeps no state and is static for Java callers, so any
 * notification callback can call it directly.
 */
package com

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.h5.H5UrlConfig

/**
 * 友盟推送点击跳转：推送附带的 type 决定打开的页面，id 是该页面需要的参数。
 * 没有对应页面的 type 打开首页。ARouter 不传 context 时用 Application 并加 NEW_TASK，
 * 所以可以在通知点击回调里直接调用。
 */
class UmengClickUtils {

    companion object {

        const val TYPE_MESSAGE = 1 //推送消息记录
        const val TYPE_TICKET = 2 //卡券消息，券列表
        const val TYPE_WEB = 3 //网页，id 为链接
        const val TYPE_PREVIEW = 4 //模板预览，id 为模板id
        const val TYPE_CLASSIFY_INFO = 5 //分类详情，id 为分类id
        const val TYPE_ACTIVITY = 6 //活动页面，id 为活动版本（1 新版活动页面）
        const val TYPE_DIAOYAN = 7 //调研弹窗，id 为问卷id
        const val TYPE_CHAT = 8 //客服
        const val TYPE_DEAL = 9 //协议详情

        @JvmStatic
        fun goToActivity(type: Int, id: String?) {
            // Types outside 1 to 9, for example 0, fall through to MainActivity.
            when (type) {
                TYPE_MESSAGE -> ARouter.getInstance().build("/view/mine/MessageActivity").navigation()
                TYPE_TICKET -> ARouter.getInstance().build("/view/mine/TicketListActivity").navigation()
                TYPE_WEB -> ARouter.getInstance().build("/view/H5CommonActivity")
                    .withString("url", id)
                    .navigation()
                // Here id must hold an integer: a null id throws on !!, and text such as "abc"
                // throws NumberFormatException.
                TYPE_PREVIEW -> H5UrlConfig.gotH5(false, false, false, id!!.toInt(), 0)
                TYPE_CLASSIFY_INFO -> ARouter.getInstance().build("/view/group/ClassifyInfo")
                    .withString("class_id", id)
                    .withInt("type", 0)
                    .navigation()
                // Only id "1" opens the new page. For example, id "2" opens ActivityActivity with
                // activeVersion "2", and a null id opens it with "0".
                TYPE_ACTIVITY -> ARouter.getInstance()
                    .build(if (id == "1") "/view/mine/ActivityNewActivity" else "/view/mine/ActivityActivity")
                    .withString("formPoint", "")
                    .withString("activeVersion", id ?: "0")
                    .navigation()
                TYPE_DIAOYAN -> ARouter.getInstance().build("/view/mine/DiaoYanDialogAcitiviy")
                    .withString("tid", id)
                    .navigation()
                TYPE_CHAT -> ARouter.getInstance().build("/view/mine/chatActivity")
                    .withString("vipTypeName", App.app.infoSave?.vipName)
                    .navigation()
                TYPE_DEAL -> ARouter.getInstance().build("/view/mine/dealActivity").navigation()
                else -> ARouter.getInstance().build("/view/MainActivity").navigation()
            }
        }
    }
}
