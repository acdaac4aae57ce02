/*
 * Binds one LocalCollectData item's SocialMarking content into an icon, title, time, expandable
 * text and a picture sized to fit a 185dp box, and handles taps on that row. setData must run
 * before any click, because the click and share paths read the lateinit content it sets. Tapping
 * the icon logs a tracking event and opens HotPointActivity for the content's class. Tapping share
 * logs an event, then checks login, then asks the server whether a phone is bound, and either
 * shows the bind prompt or copies the text, shows a reused PictureShareDialog and reports the
 * share.
 */
package com.daltarel.activity.holder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.ThridBindActivity
import com.daltarel.activity.HotPointActivity
import com.daltarel.activity.video.ExpandableTextView
import com.daltarel.bean.UserShareBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.dialog.PictureShareDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.entity.WechatBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.LocalCollectData
import com.daltarel.common.newNetWork.bean.SocialMarking
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.netApi.ApiNewMethods
import java.io.Serializable

class SolutionContentHolder(activity: BaseActivity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {
    val mactivity = activity
    lateinit var iv_img: ImageView
    lateinit var tv_name: TextView
    lateinit var tv_time: TextView
    lateinit var expandable_text: ExpandableTextView
    lateinit var iv_img2: ImageView
    lateinit var iv_share: ImageView
    /**
     * Assigned only in setData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content: SocialMarking
    /**
     * Created on the first share and reused for later shares from this holder.
     */
    private var dialog: PictureShareDialog? = null

    init {
        iv_img = itemView.findViewById(R.id.iv_img)
        tv_name = itemView.findViewById(R.id.tv_name)
        tv_time = itemView.findViewById(R.id.tv_time)
        expandable_text = itemView.findViewById(R.id.expandable_text)
        iv_img2 = itemView.findViewById(R.id.iv_img2)
        iv_share = itemView.findViewById(R.id.iv_share)

        // All three views share the one onClick, which dispatches on the view id.
        iv_img.setOnClickListener(this)

        iv_img2.setOnClickListener(this)
        iv_share.setOnClickListener(this)


    }

    override fun setData(data: Any?) {
        super.setData(data)

        // The cast sits outside the try, so data that is not a LocalCollectData throws from here.
        val obj = data as LocalCollectData
        try {
            val content = obj.content
            this.content = content
            // Any exception while reading or binding the content is caught, so the views keep what
            // they showed before.
            showUI(content)
        } catch (e: Exception) {
        }

    }

    private fun showUI(bean: SocialMarking) {
        GlideUtils.showRoundImage(mactivity, bean.typeImg, iv_img)
        tv_name.setText(bean.title)
        tv_time.setText(DateUtils.getTimeFromLong(bean.createTimeStamp))

        expandable_text.setText(bean.content, !bean.isCollapsed)

        // The listener writes the latest state onto the bean, so the next showUI for the same bean
        // passes it back into setText.
        expandable_text.setListener(object : ExpandableTextView.OnExpandStateChangeListener {
            override fun onExpandStateChanged(isExpanded: Boolean) {
                bean.isCollapsed = isExpanded
            }
        })

        try {
            var w = bean.widthA
            var h = bean.heightA
        } catch (e: Exception) {
        }

        // Fit the image into a 185dp box, keeping its aspect ratio when the size is known
        if (bean.heightA == 0 || bean.widthA == 0) {
            val layoutParams = iv_img2.layoutParams
            layoutParams.width = ScreenUtils.dip2px(mactivity, 185f)
            layoutParams.height = ScreenUtils.dip2px(mactivity, 185f)
            iv_img2.layoutParams = layoutParams
        } else {
            val layoutParams = iv_img2.layoutParams
            // If 185dp converts to 555px and the image is 300 wide by 600 high, the longer side
            // becomes 555 and the width becomes 555 * 300 / 600 = 277.
            if (bean.heightA >= bean.widthA) {
                // The multiplication is done in Int before converting to float for the division.
                layoutParams.width = ((ScreenUtils.dip2px(mactivity, 185f) * bean.widthA).toFloat() / bean.heightA).toInt()
                layoutParams.height = ScreenUtils.dip2px(mactivity, 185f)
            } else {
                layoutParams.height = ((ScreenUtils.dip2px(mactivity, 185f) * bean.heightA).toFloat() / bean.widthA).toInt()
                layoutParams.width = ScreenUtils.dip2px(mactivity, 185f)
            }
            iv_img2.layoutParams = layoutParams
        }
        GlideUtils.showCenterCropRadiusImage(mactivity, "" + bean.address, iv_img2, 10)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_img -> {

                // The tracking event is sent before the navigation starts.
                BuryUtils.getInstance(mactivity).setBury("2328")

                val intent = Intent()
                intent.setClass(mactivity, HotPointActivity::class.java)

                // The extras are keyed by HotPointActivity's own constants, which carry the
                // content's class, title and type image.
                intent.putExtra(HotPointActivity.CLASSID, content.`class`)
                intent.putExtra(HotPointActivity.CLASSID_NAME, content.title)
                intent.putExtra(HotPointActivity.CLASSID_ADDRESS, content.typeImg)
                activity.startActivity(intent)
            }
            R.id.iv_img2 -> {

            }

            R.id.iv_share -> {
                // The share tracking event carries one parameter, s0 = 1.
                val map = HashMap<String, String>()
                map.put("s0", "1")
                BuryUtils.getInstance(mactivity).setOtherBury("2372", map)

                JudgeShareFun()
            }
        }

    }

    private fun JudgeShareFun() {
        val loginStat = SpUtil.getLoginStat(mactivity)
        // A logged-out user is sent to LoginActivity and no bind check or share happens on this
        // tap.
        if (!loginStat) {
            //登录
            val intent = Intent(mactivity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            mactivity.startActivity(intent)
            return
        }

        // The dialogs appear only after this request answers; on error nothing is shown.
        ApiNewMethods.instance.getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(null) {
            override fun doOnNext(t: PhoneBean) {
                if (!t.isBind) {
                    showBindPhone()
                } else {
                    showShareDialog()
                }
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }


    private fun showBindPhone() {
        ShowDialog.showBindPhoneDialog(mactivity, "请绑定手机号", "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
                "去绑定", "知道了", object : OnclickCallBack {
            override fun onItemClick(`object`: Any?) {
                // The saved login info is passed as a Serializable extra along with fixed flags
                // for the bind screen.
                val loginInfoSaveBean: LoginInfoSaveBean = App.getApp().getInfoSave()
                val intent = Intent(mactivity, ThridBindActivity::class.java)
                intent.putExtra("bean", loginInfoSaveBean as Serializable)
                intent.putExtra("isFinish", false)
                intent.putExtra("isMain", true)
                intent.putExtra("downLimit", false)
                intent.putExtra("isBind", true)
                mactivity.startActivity(intent)
            }
        })
    }


    private fun showShareDialog() {

        // The text is copied to the clipboard before the dialog appears.
        val cm = mactivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData: ClipData = ClipData.newPlainText("Label", content.content)
        cm.setPrimaryClip(mClipData)

        val bean = WechatBean("" + content.id, content.address)

        // The dialog is built with the first bean only; setData below refreshes it on every share.
        if (dialog == null) {
            dialog = PictureShareDialog(mactivity, bean)
        }

        dialog!!.setData(bean, content.content, content.widthA, content.heightA)

        // This guard keeps show from being called again on a dialog that is already visible.
        if (!dialog!!.isShowing) dialog!!.show()

        // The share is reported as soon as the dialog is shown, and the call is tied to the
        // activity's mDisposables; a success is only logged.
        ApiNewMethods.instance.requsetNetUserShare("${content.id}", object : BaseNewObserver<UserShareBean>(mactivity.mDisposables) {
            override fun doOnNext(bean: UserShareBean) {
                Log.e("tian", "分享接口成功:${content.id}")

            }

            override fun doOnError(e: Throwable) {
            }
        })
    }
}
