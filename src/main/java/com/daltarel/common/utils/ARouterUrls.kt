/*
 * Holds route paths as compile-time constants, so annotation arguments can use them.
 */
package com.daltarel.common.utils

/**
 * Route paths named by @Route annotations; each matches its entry in ARouter$$Group$$view.
 */
object ARouterUrls {
    const val H5_EDIT_ACTIVITY = "/view/mine/H5EditActivity"
}
