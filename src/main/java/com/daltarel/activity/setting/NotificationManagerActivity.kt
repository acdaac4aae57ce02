/*
 * Shows and toggles the app's push-notification switch, driving the Umeng PushAgent and
 * remembering the user's choice under the check_manager preference. The icon and the ischeck field
 * start from the system notification setting combined with check_manager, with a first-visit
 * default of on. Each tap flips ischeck and the icon at once, then asks PushAgent to enable or
 * disable push. The preference is written only when PushAgent reports success.
 */
package com.daltarel.activity.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent

/**
 * 通知管理界面
 */
class NotificationManagerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initData and used by onClick, so a tap before initData has run would throw on
     * the lateinit access.
     */
    lateinit var mPushAgent: PushAgent
    /**
     * Matches the icon shown on image_switch and decides whether the next tap disables or enables
     * push.
     */
    var ischeck = true

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_manager
    }


    override fun initData() {

        mPushAgent = PushAgent.getInstance(this)


        val manager = NotificationManagerCompat.from(this)

//获取通知开启状态，返回true表示开启，false表示关闭
        val isOpened = manager.areNotificationsEnabled()
        LogUtils.e("areNotificationsEnabled          " + isOpened)



        // When system notifications are off, the switch shows off whatever check_manager holds,
        // and the stored value is left unchanged.
        if (isOpened) {

            val helper = SharePreferenceHelp(this)
            val check_manager = helper.getBooleanValue("check_manager")
            if (check_manager) {
                findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_selected)
                ischeck = true
            } else {
                findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_normal)
                ischeck = false
            }

        } else {
            findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_normal)
            ischeck = false
        }


    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text = "通知管理"
        findViewById<ImageView>(R.id.image_switch).setOnClickListener(this)


        val helper = SharePreferenceHelp(this)
        // check_manager_count acts as a first-run marker. While it reads false, it is set and
        // check_manager defaults to true; after that, the user's own choice is kept.
        val check_manager_count = helper.getBooleanValue("check_manager_count")
        if (!check_manager_count) {
            helper.setBooleanValue("check_manager_count", true)
            helper.setBooleanValue("check_manager", true)
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.image_switch -> {
                // The icon and ischeck change right away, but check_manager is written only from
                // the PushAgent success callback.
                if (ischeck) {
                    findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_normal)
                    ischeck = false
                    closeSwith()
                } else {
                    findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_selected)
                    ischeck = true
                    openSWith()
                }
            }
        }
    }


    /**
     * 开启通知
     */
    private fun openSWith() {
        showToast("开启通知")
        mPushAgent.enable(object : IUmengCallback {
            override fun onSuccess() {
                LogUtils.e("SWith---开启成功")
                val helper = SharePreferenceHelp(this@NotificationManagerActivity)
                helper.setBooleanValue("check_manager", true)
            }

            override fun onFailure(s: String, s1: String) {
                LogUtils.e("SWith---开启失败： $s       $s1")
            }

        })

    }

    /**
     * 关闭通知
     */
    private fun closeSwith() {
        showToast("关闭通知")
        mPushAgent.disable(object : IUmengCallback {
            override fun onSuccess() {
                LogUtils.e("SWith----关闭成功")
                val helper = SharePreferenceHelp(this@NotificationManagerActivity)
                helper.setBooleanValue("check_manager", false)
            }

            override fun onFailure(s: String, s1: String) {
                LogUtils.e("SWith----关闭失败： $s       $s1")
            }

        })


    }

}
