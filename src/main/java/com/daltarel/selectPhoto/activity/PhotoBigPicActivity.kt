/*
 * Shows one picture in a PhotoPreview: initData loads path into the view with id iv through
 * GlideUtils, using fields that the matching ARouter injector sets from the intent.
 */
package com.daltarel.selectPhoto.activity

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.utils.GlideUtils
import com.daltarel.selectPhoto.view.PhotoPreview

class PhotoBigPicActivity : BaseActivity() {

    @JvmField
    var isNet = false
    @JvmField
    var path: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_pic
    }

    override fun initView() {

    }

    override fun initData() {
        if (isNet) {
            GlideUtils.showImage(this, path, findViewById<PhotoPreview>(R.id.iv))
        } else {
            GlideUtils.showImage(this, path, findViewById<PhotoPreview>(R.id.iv))
        }
    }
}
