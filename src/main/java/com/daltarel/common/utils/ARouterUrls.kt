package com.daltarel.common.utils

/**
 * 路由地址
 */
object ARouterUrls {
    const val H5_EDIT_ACTIVITY = "/view/mine/H5EditActivity"
}
