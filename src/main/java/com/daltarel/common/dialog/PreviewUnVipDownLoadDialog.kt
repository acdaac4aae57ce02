/*
 * Bottom sheet shown before a download that lists how many fonts and images are included and how
 * many uses remain, and lets the user pick an image format. The chosen format is kept as an Int in
 * image_rule.tag. Tapping download or the recharge row closes the sheet and passes the action and
 * that format to callBack as a LocalUnvipData.
 */
package com.daltarel.common.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltarel.R
import com.daltarel.common.entity.LocalUnvipData
import com.daltarel.common.utils.OnclickCallBack

/**
 * 下载弹框：普通用户
 */
class PreviewUnVipDownLoadDialog(
  var activity: Activity,
  num: String,
  textNum: String,
  imageNum: String,
  private var callBack: OnclickCallBack
) :
  BottomSheetDialog(activity),
  View.OnClickListener {


  lateinit var tv_download: TextView
  lateinit var ll_recharge: LinearLayout
  lateinit var tv_content: TextView
  lateinit var tv_content1: TextView
  lateinit var tv_times: TextView
  lateinit var image_rule: ImageView
  lateinit var tv_kind: TextView
  lateinit var tv_kind_content: TextView
  lateinit var tvs: TextView

  init {
    val view: View =
      layoutInflater.inflate(R.layout.dialog_preview_vip_download_layout, null)
    tv_download = view.findViewById(R.id.tv_download_aa)
    ll_recharge = view.findViewById(R.id.ll_recharge)
    tv_content = view.findViewById(R.id.tv_content)
    tv_content1 = view.findViewById(R.id.tv_content1)
    tv_times = view.findViewById(R.id.tv_times)
    tv_download.setOnClickListener(this@PreviewUnVipDownLoadDialog)
    ll_recharge.setOnClickListener(this@PreviewUnVipDownLoadDialog)
    image_rule = view.findViewById(R.id.image_rule)
    image_rule.setOnClickListener(this@PreviewUnVipDownLoadDialog)
    tv_kind = view.findViewById(R.id.tv_kind)
    tv_kind_content = view.findViewById(R.id.tv_kind_content)
    tvs = view.findViewById(R.id.tvs)
    // 没有图片和字体内容隐藏
    if (imageNum == "0" && textNum == "0") {
      tv_content1.visibility = View.GONE
      tv_content.visibility = View.GONE
      tvs.text = ""
    }

    if (imageNum == "0") {
      tv_content1.visibility = View.GONE
    }

    if (textNum == "0") {
      tv_content.visibility = View.GONE
    }

    // Texts are set even on hidden views. For example, textNum "3" gives "3款「字魂网」商用字体".
    tv_content.text = "${textNum}款「字魂网」商用字体"
    tv_content1.text = "${imageNum}张「摄图网」商用图片"

    tv_times.text = "(剩余${num}次)"
    // The tag must hold an Int because onClick reads it with "as Int". It starts at 0, the same
    // value the picker stores for JPG.
    image_rule.tag = 0
    setContentView(view)
    setCanceledOnTouchOutside(true)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tv_download_aa -> { // 下载

        cancel()
        // The first argument tells the action apart: 0 here for download, 1 below for recharge.
        // The second carries the current format tag.
        val loadUnvipData = LocalUnvipData(0, image_rule.tag as Int)
        callBack.onItemClick(loadUnvipData)
      }
      R.id.ll_recharge -> {// 立即开通
        cancel()
        val loadUnvipData = LocalUnvipData(1,  image_rule.tag as Int)
        callBack.onItemClick(loadUnvipData)
      }
      R.id.image_rule -> {// 图片规则
        val onclickCallBack: OnclickCallBack = object : OnclickCallBack {
          override fun onItemClick(data: Any?) {
            // A result of 1 selects JPG and stores tag 0. Any other value, including null, selects
            // PNG and stores tag 1.
            if (data == 1) {
              tv_kind.text = "JPG"
              tv_kind_content.text = "- 文件容量小，快速下载"
              image_rule.tag = 0
            } else {
              tv_kind.text = "PNG"
              tv_kind_content.text = "- 优质清晰的图片"
              image_rule.tag = 1
            }
          }
        }
        val picSelectRuleDialog = PicSelectRuleDialog(activity, onclickCallBack)
        // The picker is given 1 when the label reads "JPG" and 2 for any other text.
        if (tv_kind.text == "JPG") {
          picSelectRuleDialog.showUi(1)
        } else {
          picSelectRuleDialog.showUi(2)
        }
      }
    }
  }

  fun setData(num: String, textNum: String, imageNum: String) {


  }
}
