/*
 * Redeem-code screen: tapping tv_get hides the keyboard, trims the entered code and, if it is not
 * empty, sends it through ApiNewMethods.sendCdKey. On success the hint line is hidden and a ticket
 * dialog decides where to go next based on the returned type. On failure the error text is shown
 * in the hint line and reported through BuryUtils. The request observer receives the activity's
 * mDisposables.
 */
package com.daltarel.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.bean.getTicketBean
import com.daltarel.common.utils.KeyboardUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.netApi.ApiNewMethods

import java.util.HashMap

/**
 * description	：领取优惠券
 */
class GetTicketActivity : BaseActivity() , View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_get_ticket
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_return).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_get).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The activity is its own click listener, so the clicked view is compared with tv_get, the
        // only view given this listener.
        if (v == findViewById<TextView>(R.id.tv_get)) {
            KeyboardUtils.closeKeyboard(this)
            // trim runs before the emptiness check, so a code made only of spaces shows the
            // enter-code prompt and sends no request.
            val code = findViewById<EditText>(R.id.et).text.trim().toString()
            if (TextUtils.isEmpty(code)) {
                showToast("请输入兑换码")
            } else {
                ApiNewMethods.instance.sendCdKey(code, object : BaseObserver<getTicketBean>(mDisposables) {
                        override fun doOnNext(t: getTicketBean) {
                            findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                            try {
                                ShowDialog.showTicketDialog(this@GetTicketActivity, t.type, OnclickCallBack
                                {
                                        // Type 1 goes to the main screen whatever the dialog
                                        // passes back. For any other type, navigation to the
                                        // ticket list happens only when the callback value is the
                                        // string 1, with priceDif fixed at 300.0.
                                        if (t.type == 1) {
                                            ARouter.getInstance().build("/view/MainActivity").navigation()
                                        }else{
                                            if (it == "1") {
                                                ARouter.getInstance().build("/view/mine/TicketListActivity")
                                                    .withString("priceDif", "300.0").navigation()
                                            }
                                        }
                                    })
                            }catch (e : Exception){}

                        }

                        override fun doOnError(e: Throwable) {
                            // The error string is sent as the s0 field of bury event 3884 and is
                            // also shown verbatim in tv_hint, which the success path hides again.
                            val map : HashMap<String, String> = HashMap()
                            map.put("s0", e.toString())
                            BuryUtils.getInstance(this@GetTicketActivity).setOtherBury("3884",map)
                            findViewById<TextView>(R.id.tv_hint).text = e.toString()
                            findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                        }

                    })

            }
        }
    }

}
