/*
 * Runs the membership page: it loads the user's state and the membership tiers into a vertical
 * list, turns taps on that list into a price lookup and a payment dialog, and records how long
 * each section of the list stays on screen. The tier request fills slot 1 of the adapter's data.
 * An item tap either shows the subscription notice, fetches a price and opens
 * `PrivilegePayDialog`, or opens that dialog with the whole tier list. The dialog's choice creates
 * a WeChat or Alipay order. The order reply either starts payment or, through `pop_tencent_flag`,
 * moves to phone binding or identity checks, whose retry buttons read the same flag. Alipay
 * results come back through `mHandler` and are reported by `upPoint` using the `pay_start` time
 * saved when payment began.
 */
package com.daltarel.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.bean.ThridBindPhoneNewBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.NewPicDownLoadDialog
import com.daltarel.common.dialog.PrivilegePayDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.AppParameters
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.entity.WexinOrderBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.PrivilegePayCallBackData
import com.daltarel.common.newNetWork.bean.PrivilegePayData
import com.daltarel.common.newNetWork.bean.PrivilegeUserBean
import com.daltarel.common.newNetWork.bean.PrivilegeVipBean
import com.daltarel.common.newNetWork.bean.Vip
import com.daltarel.common.utils.AbScreenUtils
import com.daltarel.common.utils.HmacSHA1
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.CenterToast
import com.daltarel.common.utils.toast
import com.daltarel.content.EventTag
import com.daltarel.frags.adapter.PrivilegeVipAdapter
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.wxapi.WXPayEntryActivity
import com.daltarel.bean.UniqueIdBean
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.zhifubao.AuthResult
import com.daltarel.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_privilege.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with EventBus in `initView` and unregisters in `onDestroy`, so those two calls have to
 * stay paired.
 */
class PrivilegeActivity : BaseActivity() {
    companion object {
        const val TAG = "PrivilegeFragment"
    }

    /**
     * Set only when the tier request succeeds. Every item tap reads `isIosRenew` from it, so a tap
     * before that request returns throws `UninitializedPropertyAccessException`.
     */
    lateinit var privilegeUserBean: PrivilegeUserBean
    /**
     * Replaced on every successful load. The tap handler scans it for a bought tier and otherwise
     * reads the hint of entry 0, so it is expected to hold at least one tier.
     */
    lateinit var viplist: List<Vip>
    /**
     * Assigned in `initView`. The tier callback in `initData` uses it inside a try that swallows
     * every exception, so a reply that arrives before `initView` leaves the list empty and logs
     * nothing.
     */
    lateinit var mPrivilegeVipAdapter: PrivilegeVipAdapter

    /**
     * Each start time is epoch seconds cut to `Int`, marking when a list section came into view.
     * The value 0 means the timer is not running. A duration is reported only when it is strictly
     * between 0 and 500 seconds, and the timer is reset to 0 either way.
     */
    private var oneStartTime = 0
    private var twoStartTime = 0
    private var threeStartTime = 0
    private var fourStartTime = 0
    private var fiveStartTime = 0
    private var sixeStartTime = 0
    private var sevenStartTime = 0
    private var eightStartTime = 0
    private var nineStartTime = 0
    /**
     * Used as `Message.what` so that `mHandler` can tell an Alipay payment result from an
     * authorization result.
     */
    private val SDK_AUTH_FLAG: Int = 2
    private val SDK_PAY_FLAG: Int = 1
    /**
     * Built on the first call to `showVipShow` and reused afterwards. The click callback given at
     * construction therefore stays in place for the whole life of the activity.
     */
    private var dialog: PrivilegePayDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_privilege
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Loads the user info and the tier list, then puts the tiers into the adapter. The first load
     * builds the whole data list. Later loads, such as those from bus events or after a successful
     * Alipay payment, only replace and rebind row 1.
     */
    override fun initData() {
        Log.e("tian", "特权页获取数据")
        ApiNewMethods.instance.requestNetVipDetialsInfo(object :
            BaseNewObserver<PrivilegeVipBean>(mDisposables) {
            override fun doOnNext(t: PrivilegeVipBean) {
                privilegeUserBean = t.userInfo
                viplist = t.vipList
                // Any failure inside the block is dropped silently. The page then keeps whatever
                // rows it already had.
                try {
                    //刷新vip列表
                    if (!mPrivilegeVipAdapter.getContentData().isEmpty()) {
                        // Row 1 is the only row that holds tier data, so only that position is
                        // replaced and rebound. The other rows keep their state.
                        mPrivilegeVipAdapter.getContentData()[1] = viplist
                        mPrivilegeVipAdapter.notifyItemChanged(1)
                    } else {
                        // The adapter receives eleven entries. Index 1 holds the tier list and
                        // every other index holds an empty string. The scroll tracker in
                        // `initView` assumes this layout when it watches positions 2 to 10.
                        var mVipList = ArrayList<Any>()
                        mVipList.add("")
                        mVipList.add(t.vipList)
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mVipList.add("")
                        mPrivilegeVipAdapter.setContentData(mVipList)
                    }
                } catch (e: Exception) {
                }
            }

            // A failed request is only logged. Fields and rows from an earlier load stay as they
            // were.
            override fun doOnError(e: Throwable) {
                Log.e(TAG, "获取特权页VIP列表信息erro:" + e.message)
            }
        })
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // Sends tracking id 4076 through `BuryUtils` each time the view is set up.
        BuryUtils.getInstance(this@PrivilegeActivity).setBury("4076")

        val linearLayoutManager = LinearLayoutManager(this@PrivilegeActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        privilege_recycle.layoutManager = linearLayoutManager
        mPrivilegeVipAdapter =
            PrivilegeVipAdapter(this@PrivilegeActivity, object : OnclickCallBack {
                // Dispatches a tap from a list row. Users whose account has `isIosRenew` set never
                // reach payment and only see the subscription notice.
                override fun onItemClick(type: Any?) {
                    if (privilegeUserBean.isIosRenew) {
                        //如果是ios月度订阅用户，弹窗
                        showMonthVipUpdateDialog()
                    } else {
                        // Type 0 carries a single `PrivilegePayData` whose price is refreshed from
                        // the server before the dialog opens. Any other type opens the dialog with
                        // the full tier list.
                        var payCallBackData = type as PrivilegePayCallBackData
                        if (payCallBackData.type == 0) {
                            var pricePayData = payCallBackData.content as PrivilegePayData
                            getPriceDifferences(pricePayData)
                        } else {
                            // The dialog opens with the full list only if at least one tier has
                            // `isBuy` set. For example, with tiers [A(isBuy=false), B(isBuy=true)]
                            // the loop stops at B and calls `showVipShow(1, viplist)`. With no
                            // bought tier, the first tier's hint is shown as a toast instead.
                            var isBuyed: Boolean = false
                            for (item in viplist.indices){
                                if (viplist.get(item).isBuy){
                                    isBuyed = true;
                                    break
                                }
                            }
                            if(isBuyed){
                                showVipShow(1, viplist)
                            }else{
                                toast(viplist.get(0).hint)
                            }
                        }
                    }
                }
            })
        privilege_recycle.adapter = mPrivilegeVipAdapter

        // Times the list's sections from the last visible position. `dy >= 0` is treated as
        // scrolling down and `dy < 0` as scrolling up. At each checked position the listener
        // starts the timer of the section coming into view and closes the timer of the section
        // leaving it. Because `onScrolled` fires many times at the same position, the `== 0`
        // guards keep only the first timestamp.
        privilege_recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager!!.findLastVisibleItemPosition() == 2) {
                    // Section one starts timing when position 2 first becomes the last visible row
                    // while scrolling down.
                    if (dy >= 0 && oneStartTime == 0) {
                        oneStartTime = (System.currentTimeMillis() / 1000).toInt()
                    }
                }

                if (linearLayoutManager!!.findLastVisibleItemPosition() == 3) {
                    if (dy >= 0) {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (twoStartTime == 0) {
                            twoStartTime = endTime
                        }
                        // Example: `oneStartTime` is 1000 and position 3 is reached going down at
                        // 1012. The value 12 is sent as `i0` under id 4545, and `twoStartTime`
                        // becomes 1012 in the same call if it was 0.
                        if (oneStartTime != 0 && endTime - oneStartTime > 0 && endTime - oneStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - oneStartTime).toString())

                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4545", map)
                            Log.e("tian","第一模块埋点时长"+(endTime - oneStartTime).toString())
                            oneStartTime = 0
                        } else {
                            oneStartTime = 0
                        }
                    } else {
                        // Scrolling back up to position 3 restarts section one's timer, because
                        // that section is coming back into view.
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (oneStartTime == 0) {
                            oneStartTime = endTime
                        }
                    }
                }
                // At position 5, scrolling down closes section two (id 4546) and starts section
                // three. Scrolling up restarts section two and closes section three (id 4547),
                // with the duration sent under key `s0`.
                if (linearLayoutManager!!.findLastVisibleItemPosition() == 5) {
                    if (dy >= 0) {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (threeStartTime == 0) {
                            threeStartTime = endTime
                        }

                        if (twoStartTime != 0 && endTime - twoStartTime > 0 && endTime - twoStartTime < 500) {
                            var map = HashMap<String, String>()
                            var diffTime = endTime - twoStartTime
                            if (diffTime < 500) {
                                map.put("i0", diffTime.toString())
                                BuryUtils.getInstance(this@PrivilegeActivity)
                                    .setOtherBury("4546", map)
                                Log.e("tian","第二模块埋点"+(endTime - twoStartTime).toString())
                            }
                            twoStartTime = 0
                        } else {
                            twoStartTime = 0
                        }
                    } else {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (twoStartTime == 0) {
                            twoStartTime = endTime
                        }

                        if (threeStartTime != 0 && endTime - threeStartTime > 0 && endTime - threeStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("s0", (endTime - threeStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4547", map)
                            Log.e("tian","第三模块埋点")
                            threeStartTime = 0
                        } else {
                            threeStartTime = 0
                        }
                    }

                }
                // Position 7 reacts only to upward scrolling. It restarts section three and closes
                // section four under id 4548.
                if (linearLayoutManager!!.findLastVisibleItemPosition() == 7) {
                    if (dy < 0) {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (threeStartTime == 0) {
                            threeStartTime = endTime
                        }

                        if (fourStartTime != 0 && endTime - fourStartTime > 0 && endTime - fourStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - fourStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4548", map)
                            Log.e("tian","第四模块埋点")
                            fourStartTime = 0
                        } else {
                            fourStartTime = 0
                        }
                    }
                }

                // At position 8, scrolling down starts section four and closes section three.
                // Scrolling up closes section five under id 4549 without restarting another timer.
                if (linearLayoutManager!!.findLastVisibleItemPosition() == 8) {
                    if (dy >= 0) {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fourStartTime == 0) {
                            fourStartTime = endTime
                        }
                        if (threeStartTime != 0 && endTime - threeStartTime > 0 && endTime - threeStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - threeStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4547", map)
                            Log.e("tian","第三模块埋点")
                            threeStartTime = 0
                        } else {
                            threeStartTime = 0
                        }
                    } else {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fiveStartTime != 0 && endTime - fiveStartTime > 0 && endTime - fiveStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - fiveStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4549", map)
                            Log.e("tian","第五模块埋点")
                            fiveStartTime = 0
                        } else {
                            fiveStartTime = 0
                        }
                    }
                }
                // At position 9, scrolling down only starts section five. Scrolling up restarts
                // section four and closes section six under id 4550.
                if (linearLayoutManager!!.findLastVisibleItemPosition() == 9) {
                    if (dy >= 0) {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fiveStartTime == 0) {
                            fiveStartTime = endTime
                        }
                    } else {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fourStartTime == 0) {
                            fourStartTime = endTime
                        }
                        if (sixeStartTime != 0 && endTime - sixeStartTime > 0 && endTime - sixeStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - sixeStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4550", map)
                            Log.e("tian","第六模块埋点")
                            sixeStartTime = 0
                        } else {
                            sixeStartTime = 0
                        }
                    }
                }
                // At position 10, scrolling down starts section six and closes section four again
                // under id 4548. Scrolling up restarts section five and closes section seven under
                // id 4551.
                if (linearLayoutManager!!.findLastVisibleItemPosition() == 10) {
                    if (dy >= 0) {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (sixeStartTime == 0) {
                            sixeStartTime = endTime
                        }
                        if (fourStartTime != 0 && endTime - fourStartTime > 0 && endTime - fourStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - fourStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4548", map)
                            Log.e("tian","第四模块埋点")
                            fourStartTime = 0
                        } else {
                            fourStartTime = 0
                        }
                    } else {
                        var endTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fiveStartTime == 0) {
                            fiveStartTime = endTime
                        }
                        if (sevenStartTime != 0 && endTime - sevenStartTime > 0 && endTime - sevenStartTime < 500) {
                            var map = HashMap<String, String>()
                            map.put("i0", (endTime - sevenStartTime).toString())
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4551", map)
                            Log.e("tian","第七模块埋点")
                            sevenStartTime = 0
                        } else {
                            sevenStartTime = 0
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops bus events from calling `initData` on a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closes every timer that is still running, using the current second. The same 0 to 500 window
     * and the same ids as the scroll listener apply. Each timer is reset to 0 whether or not it is
     * reported, so a second call right after sends nothing.
     */
    fun ExitMaidianMethod() {
        if (oneStartTime != 0) {
            // `endTime` is a `Long` here. Each `Int` start time is widened before the subtraction.
            var endTime = System.currentTimeMillis() / 1000
            if (oneStartTime != 0 && endTime - oneStartTime > 0 && endTime - oneStartTime < 500) {
                var map = HashMap<String, String>()
                map.put("i0", (endTime - oneStartTime).toString())
                BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4545", map)

                Log.e("tian","第一模块埋点")
                oneStartTime = 0
            } else {
                oneStartTime = 0
            }
        }
        if (twoStartTime != 0) {
            var endTime = System.currentTimeMillis() / 1000
            if (twoStartTime != 0 && endTime - twoStartTime > 0 && endTime - twoStartTime < 500) {
                var map = HashMap<String, String>()
                var diffTime = endTime - twoStartTime
                if (diffTime < 500) {
                    map.put("i0", diffTime.toString())
                    BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4546", map)
                }


                Log.e("tian","第二模块埋点")
                twoStartTime = 0
            } else {
                twoStartTime = 0
            }
        }
        if (threeStartTime != 0) {
            var endTime = System.currentTimeMillis() / 1000
            if (threeStartTime != 0 && endTime - threeStartTime > 0 && endTime - threeStartTime < 500) {
                var map = HashMap<String, String>()
                map.put("i0", (endTime - threeStartTime).toString())
                BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4547", map)

                Log.e("tian","第三模块埋点")
                threeStartTime = 0
            } else {
                threeStartTime = 0
            }
        }
        if (fourStartTime != 0) {
            var endTime = System.currentTimeMillis() / 1000
            if (fourStartTime != 0 && endTime - fourStartTime > 0 && endTime - fourStartTime < 500) {
                var map = HashMap<String, String>()
                map.put("i0", (endTime - fourStartTime).toString())
                BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4548", map)

                Log.e("tian","第四模块埋点")
                fourStartTime = 0
            } else {
                fourStartTime = 0
            }
        }
        if (fiveStartTime != 0) {
            var endTime = System.currentTimeMillis() / 1000
            if (fiveStartTime != 0 && endTime - fiveStartTime > 0 && endTime - fiveStartTime < 500) {
                var map = HashMap<String, String>()
                map.put("i0", (endTime - fiveStartTime).toString())
                BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4549", map)

                Log.e("tian","第五模块埋点")
                fiveStartTime = 0
            } else {
                fiveStartTime = 0
            }
        }
        if (sixeStartTime != 0) {
            var endTime = System.currentTimeMillis() / 1000
            if (sixeStartTime != 0 && endTime - sixeStartTime > 0 && endTime - sixeStartTime < 500) {
                var map = HashMap<String, String>()
                map.put("i0", (endTime - sixeStartTime).toString())
                BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4550", map)

                Log.e("tian","第六模块埋点")
                sixeStartTime = 0
            } else {
                sixeStartTime = 0
            }
        }
        if (sevenStartTime != 0) {
            var endTime = System.currentTimeMillis() / 1000
            if (sevenStartTime != 0 && endTime - sevenStartTime > 0 && endTime - sevenStartTime < 500) {
                var map = HashMap<String, String>()
                map.put("i0", (endTime - sevenStartTime).toString())
                BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("4551", map)

                Log.e("tian","第七模块埋点")
                sevenStartTime = 0
            } else {
                sevenStartTime = 0
            }
        }
    }

    /**
     * Runs on the main thread because of `ThreadMode.MAIN`. Any one of the four tags reloads the
     * tier data, and all other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EVENT_PUSH_GROUP_MINE ||
            event.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM ||
            event.tag == EventTag.EVENT_PUSH_RECHARGE ||
            event.tag == EVENT_PRIVILEGE_VIP
        ) {
            initData()
        }
    }

    /**
     * 获取价格差
     */
    private fun getPriceDifferences(privilegeBean: PrivilegePayData) {
        //调用接口获取当前
        var mInfo = App.getApp().infoSave
        // When `infoSave` is null, `mInfo?.id.toString()` produces the text "null", and that text
        // is sent as the user id.
        ApiMethods.instance.get_pay_price(
            mInfo?.id.toString(),
            privilegeBean.vipType,
            "",
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e(
                        "JP", "---------get_pay_type------------->doOnNext: $t"
                    )
                    try {
                        // The parsed price overwrites `price` on the same object that came from
                        // the adapter, and then the single-tier dialog (type 0) opens. If parsing
                        // fails, only a log line is written and no dialog appears.
                        val payTypeBean = Gson().fromJson(t, GetPayTypeBean::class.java)
                        privilegeBean.price = payTypeBean.data.price
                        showVipShow(0, privilegeBean)
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                        return
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                }
            }
        )
    }

    /**
     * ios订阅提示
     */
    private fun showMonthVipUpdateDialog() {
        // Tells users whose account has `isIosRenew` set about their subscription, using their
        // user name, in place of payment.
        ShowDialog.showMonthVipUpdateDialog(this@PrivilegeActivity, privilegeUserBean.userName)
    }

    /**
     * Holds the flag from the most recent order reply. Value 1 leads to phone binding, 2 to the
     * three-item check and 3 to the four-item check. Any other value lets payment go ahead. It is
     * read again by `requestNetGetUserinfo` and by the retry button in the check error dialogs.
     */
    var pop_tencent_flag = 0

    /**
     * 展示会员弹窗
     */
    private fun showVipShow(type: Int, bean: Any) {
        if (dialog == null) {
            dialog =
                PrivilegePayDialog(this@PrivilegeActivity, type, bean, object : OnclickCallBack {
                    override fun onItemClick(any: Any?) {
                        val privilegePayCallBackData = any as PrivilegePayCallBackData
                        val sharePreferenceHelp = SharePreferenceHelp(this@PrivilegeActivity)
                        // Saves the payment start as epoch seconds before the order is created.
                        // `upPoint` later subtracts this value to report how long payment took.
                        sharePreferenceHelp.setStringValue(
                            "pay_start",
                            (System.currentTimeMillis() / 1000).toString()
                        )
                        // Choice type 0 goes to WeChat and any other type to Alipay. In both cases
                        // `content` is the tier type string sent as `type` in the order.
                        if (privilegePayCallBackData.type == 0) {
                            getWeChatOrder(privilegePayCallBackData.content as String)
                        } else {
                            getZhiFuBao(privilegePayCallBackData.content as String)
                        }
                    }
                })
        } else {
            dialog!!.setData(type, bean)
        }
        // A tap while the dialog is already open only updates its data and does not call `show`
        // again.
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    /**
     * 支付宝支付
     */
    private fun getZhiFuBao(vip_type: String) {
        // Builds the Alipay order form. `LinkedHashMap` keeps the fields in insertion order.
        val map = LinkedHashMap<String, String>()
        map["update"] = "1"
        val infoSaveBean =
            App.getApp().infoSave
        map["uid"] = infoSaveBean?.id.toString()
        map["pay_way"] = "alipay"
        map["pay_origin"] = "android"
        map["type"] = vip_type
        ApiMethods.instance.post_create_order(
            map,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e(
                        "JP", "---------post_create_order------------->doOnNext: $t"
                    )
                    val alipayBean: AliPayBean
                    try {
                        alipayBean = Gson().fromJson(t, AliPayBean::class.java)
                        pop_tencent_flag = alipayBean.pop_tencent_flag
                        // Values 1, 2 and 3 end the call before any payment starts. The user first
                        // has to finish the matching verification flow and then choose payment
                        // again.
                        if (alipayBean.pop_tencent_flag == 1) {
                            //系统弹窗
                            showPhoneCheckDialog()
                            return
                        }

                        if (alipayBean.pop_tencent_flag == 2) {
                            requestNetGetUserinfo()
                            return
                        }

                        if (alipayBean.pop_tencent_flag == 3) {
                            requestNetGetUserinfo()
                            return
                        }
                        // `toAliPay` returns at once because the SDK call runs on its own thread.
                        // The tracking below is therefore sent while payment is still open.
                        toAliPay(alipayBean)
                        if (alipayBean.pay_ways != null) {
                            val map1 = LinkedHashMap<String, String>()
                            map1["s0"] = "ali"
                            map1["s1"] = alipayBean.pay_ways.ali.stat
                            map1["s2"] = alipayBean.pay_ways.ali.cost.toString() + ""
                            addParmMethod(map1 as MutableMap<String, String>)
                            BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("2361", map1)
                        }
                        //支付value
                        val map2: MutableMap<String, String> = LinkedHashMap()
                        map2["userid"] = App.getApp().infoSave?.id.toString()
                        map2["orderid"] = alipayBean.order_id.toString() + ""
                        map2["item"] = "Ali_图怪兽会员"
                        // The price must parse as a whole number. For example "30" becomes "3000".
                        // A price such as "29.9" throws, and the catch below logs it after payment
                        // has already been launched.
                        map2["amount"] = (Integer.parseInt(alipayBean.price) * 100).toString()
                        MobclickAgent.onEvent(
                            this@PrivilegeActivity,
                            "__finish_payment",
                            map2
                        )
                    } catch (e: java.lang.Exception) {
                        Log.e("JP", "---------------------->doOnNext: post_create_order-数据解析异常")
                        return
                    }
                }

                override fun doOnError(e: Throwable) {
                    // Shows the request error message as a toast as well as logging it.
                    AbScreenUtils.showToast(this@PrivilegeActivity, e.message)
                    Log.e("JP", "----------post_create_order------------>doOnError: " + e.message)
                }
            }
        )
    }

    /**
     * 调用第三方SDK，自动支付
     */
    private fun toAliPay(aliPayBean: AliPayBean) {
        // `PayTask.payV2` blocks until the Alipay flow ends. For that reason it runs on a new
        // thread, and its result map is handed back to `mHandler` as a `Message` tagged
        // `SDK_PAY_FLAG`.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PrivilegeActivity)
            val result: Map<String, String> = alipay.payV2(aliPayBean.alipayIframe, true)
            Log.i("msp", result.toString() + "")
            val msg: Message = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Adds the saved page path as `s4` when the `no_config` preferences hold a non-empty
     * `TEQUAN_LUJING` value. The map is changed in place and left as it is otherwise.
     */
    private fun addParmMethod(map: MutableMap<String, String>) {
        var sp: SharedPreferences = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        if (!TextUtils.isEmpty(sp.getString("TEQUAN_LUJING", ""))) {
            map["s4"] = "" + sp.getString("TEQUAN_LUJING", "")
        }
    }

    /**
     * The no-argument `Handler` binds to the looper of the thread that builds the activity, which
     * is the main thread. Payment results and the countdown ticks therefore touch views safely. It
     * handles the Alipay results and also runs `countDownTask`.
     */
    private val mHandler: Handler = object : Handler() {
        @SuppressWarnings("unchecked")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult: PayResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo: String = payResult.getResult()
                    val resultStatus: String = payResult.getResultStatus()
                    // Status "9000" is handled as a completed payment. The code sends tracking id
                    // 3531, reloads the tiers so that the new membership shows, and reports
                    // success. Every other status is reported as "error".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        val map = BuryUtils.getMap()
                        addParmMethod(map)
                        BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("3531", map)
                        toast("支付成功")
                        initData()
                        upPoint("success")

                    } else {
                        toast("支付未完成")
                        upPoint("error")
                    }
                }
                SDK_AUTH_FLAG -> {
                    // Builds an `AuthResult` from the result map. Success requires both status
                    // "9000" and result code "200".
                    var authResult: AuthResult = AuthResult(msg.obj as Map<String, String>, true)
                    var resultStatus: String = authResult.getResultStatus()

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                        && TextUtils.equals(
                            authResult.getResultCode(),
                            "200"
                        )
                    ) {
                        toast("auth_success:$authResult")
                    } else {
                        // 其他状态值则为授权失败
                        toast("auth_success:$authResult")
                    }
                }
            }
        }
    }


    /**
     * 微信支付
     */
    private fun getWeChatOrder(vip_type: String) {
        // Builds the WeChat order. It follows `getZhiFuBao` step by step, and only `pay_way`, the
        // parsed bean, the tracking label and the launch call differ.
        val map = LinkedHashMap<String, String>()
        map["update"] = "1"
        val infoSaveBean =
            App.getApp().infoSave
        map["uid"] = infoSaveBean?.id.toString()
        map["pay_way"] = "wx"
        map["pay_origin"] = "android"
        map["type"] = vip_type
        ApiMethods.instance.post_create_order(
            map,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e(
                        "JP", "---------post_create_order------------->doOnNext: $t"
                    )
                    val wexinOrderBean: WexinOrderBean
                    try {
                        wexinOrderBean = Gson().fromJson(t, WexinOrderBean::class.java)
                        pop_tencent_flag = wexinOrderBean.pop_tencent_flag
                        if (wexinOrderBean.pop_tencent_flag == 1) {
                            //系统弹窗
                            showPhoneCheckDialog()
                            return
                        }

                        if (wexinOrderBean.pop_tencent_flag == 2) {
                            requestNetGetUserinfo()
                            return
                        }

                        if (wexinOrderBean.pop_tencent_flag == 3) {
                            requestNetGetUserinfo()
                            return
                        }
                        toWeixinPay(wexinOrderBean)
                        if (wexinOrderBean.pay_ways != null) {
                            val map1 = LinkedHashMap<String, String>()
                            map1["s0"] = "wx"
                            map1["s1"] = wexinOrderBean.pay_ways.wx.stat
                            map1["s2"] = wexinOrderBean.pay_ways.wx.cost.toString() + ""
                            addParmMethod(map1 as MutableMap<String, String>)
                            BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("2361", map1)
                        }
                        val map2: MutableMap<String, String> = LinkedHashMap()
                        map2["userid"] = App.getApp().infoSave?.id.toString()
                        map2["orderid"] = wexinOrderBean.order_id.toString() + ""
                        map2["item"] = "wx_图怪兽会员"
                        // As on the Alipay path, the price must be a whole number. A parse failure
                        // lands in the catch after WeChat has already been asked to pay.
                        map2["amount"] = (Integer.parseInt(wexinOrderBean.price) * 100).toString()
                        MobclickAgent.onEvent(
                            this@PrivilegeActivity,
                            "__finish_payment",
                            map2
                        )
                    } catch (e: java.lang.Exception) {
                        Log.e("JP", "---------------------->doOnNext: post_create_order-数据解析异常")
                        return
                    }
                }

                override fun doOnError(e: Throwable) {
                    AbScreenUtils.showToast(this@PrivilegeActivity, e.message)
                    Log.e("JP", "----------post_create_order------------>doOnError: " + e.message)
                }
            }
        )
    }

    /**
     * 获取用户信息
     */
    private fun requestNetGetUserinfo() {
        // Fetches the user's phone number for the check dialogs. Flag 2 opens the three-item
        // dialog and flag 3 the four-item dialog. For other flag values the reply is ignored.
        ApiNewMethods.instance.requestNetGetUserInfo(object :
            BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("tian", "获取用户信息onError" + e.message)
            }

            override fun doOnNext(t: GetUserInfoBeanNew) {
                if (pop_tencent_flag == 2) {
                    ShowDialog.showThreeCheckDialog(
                        this@PrivilegeActivity,
                        t.tel,
                        object : OnclickCallBack {
                            override fun onItemClick(any: Any?) {
                                // The dialog returns a `CheckBean`, which starts the unique id
                                // lookup and then the identity check.
                                getUniqueId(any as CheckBean)
                            }
                        })
                } else if (pop_tencent_flag == 3) {
                    ShowDialog.showFourCheckDialog(
                        this@PrivilegeActivity,
                        t.tel,
                        object : OnclickCallBack {
                            override fun onItemClick(any: Any?) {
                                getUniqueId(any as CheckBean)
                            }
                        })
                }
            }
        })
    }

    /**
     * These fields are filled each time `showPhoneCheckDialog` runs, and each run replaces the
     * previous references. The send-code request and the countdown read `et_phone` and
     * `tv_get_code`, so the dialog must have been shown at least once first.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView

    /**
     * Inflates a new phone-binding view and dialog on each call, wires its buttons and shows it.
     */
    fun showPhoneCheckDialog() {
        var main: View = View.inflate(this@PrivilegeActivity, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this@PrivilegeActivity, main)

        et_phone = main.findViewById(R.id.et_phone)
        et_code = main.findViewById(R.id.et_code)
        tv_get_code = main.findViewById(R.id.tv_get_code)
        tv_confirm = main.findViewById(R.id.tv_confirm)

        tv_get_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the trimmed length is checked. " 13800000000 " passes as 11 characters,
                // while a 10-character number shows the error toast and sends nothing.
                if (et_phone.text.toString().trim { it <= ' ' }.length == 11) {
                    //可以发送验证码
                    Log.e("tian", "success点击")
                    requestNetThridSendCode()
                    return
                } else {
                    CenterToast("请输入正确的手机号")
                }
            }
        })

        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the phone number and code as typed, without trimming.
                requestNetThridBindPhone(
                    et_phone.text.toString(),
                    et_code.text.toString()
                )
            }
        })
        downLoadDialog.show()
    }

    /*
    *
    * 绑定手机号
    * */
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        var loginInfo = App.getApp().infoSave
        var myMap = HashMap<String, String>()
        var nonce: String = RandomUtils.getSuiji()
        var timestamp: Long = System.currentTimeMillis() / 1000
        var stringBuilder: StringBuilder = StringBuilder()
        // The signed string is method, path, then accessToken, nonce and timestamp in this order.
        // Example: "POST/v4/user/bind/phone?accessToken=t&nonce=n&timestamp=1000". The nonce and
        // timestamp put in myMap must be the same values used here.
        val strSignBody = stringBuilder.append("POST")
            .append("/v4/user/bind/phone")
            .append("?accessToken=")
            .append(loginInfo!!.access_token.toString())
            .append("&nonce=")
            .append(nonce)
            .append("&timestamp=")
            .append(timestamp)
            .append("")
            .toString()
        // Signs the string with HMAC-SHA1, using `auth_key` as the key. The request sends the key,
        // nonce, timestamp and resulting signature together.
        val sign = HmacSHA1.hmacSha1(loginInfo!!.auth_key, strSignBody)
        myMap["authKey"] = loginInfo!!.auth_key
        myMap["nonce"] = nonce
        myMap["timestamp"] = (timestamp).toString() + ""
        myMap["sign"] = sign
        myMap["platform"] = "pic"
        myMap["appVersion"] = App.getApp().appVersionName
        // A missing or empty device key is sent as an empty string.
        myMap["deviceKey"] = if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(loginInfo!!.deviceKey)) {
            ""
        } else {
            loginInfo!!.deviceKey.toString()
        }
        myMap["bindType"] = "verifyCode"
        myMap["token"] = ""
        myMap["telNum"] = telNum
        myMap["telCode"] = telCode
        ApiNewMethods.instance.requestNetBindPhone(
            myMap as MutableMap<String, String>,
            object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(this@PrivilegeActivity.applicationContext!!, e.message, 0)
                            .show()
                    }
                }

                override fun doOnNext(t: ThridBindPhoneNewBean) {
                    // A successful bind closes the phone dialog. On a failed bind the dialog stays
                    // open so the user can try again.
                    if (t.isIsBind) {
                        downLoadDialog.dismiss()
                        Toast.makeText(this@PrivilegeActivity.applicationContext!!, "绑定成功", 0)
                            .show()
                    } else {
                        Toast.makeText(this@PrivilegeActivity.applicationContext!!, "绑定失败", 0)
                            .show()
                    }
                }
            })
    }

    private fun requestNetThridSendCode() {
        var loginInfo = App.getApp().infoSave
        var myMap = HashMap<String, String>()
        var nonce: String = RandomUtils.getSuiji()
        var timestamp: Long = System.currentTimeMillis() / 1000
        var stringBuilder: StringBuilder = StringBuilder()
        // Uses the same signing scheme with the path `/v4/login/bindPhoneCode`. Here a null login
        // gives the token text "null" in the signed string, while the `!!` below still requires a
        // login.
        val strSignBody = stringBuilder.append("POST")
            .append("/v4/login/bindPhoneCode")
            .append("?accessToken=")
            .append(loginInfo?.access_token.toString())
            .append("&nonce=")
            .append(nonce)
            .append("&timestamp=")
            .append(timestamp)
            .append("")
            .toString()
        val sign = HmacSHA1.hmacSha1(loginInfo?.auth_key, strSignBody)
        myMap["authKey"] = loginInfo!!.auth_key
        myMap["nonce"] = nonce
        myMap["timestamp"] = (timestamp).toString() + ""
        myMap["sign"] = sign
        myMap["platform"] = "pic"
        myMap["appVersion"] = App.getApp().appVersionName
        myMap["deviceKey"] = if (TextUtils.isEmpty(loginInfo!!.deviceKey)) {
            ""
        } else {
            loginInfo!!.deviceKey.toString()
        }
        // The phone number travels as its own argument, separate from the signed map.
        ApiNewMethods.instance.requestNetSendBindCode(
            myMap as MutableMap<String, String>,
            et_phone.text.toString(),
            object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    // Enables the button again so that the user can ask for another code after an
                    // error.
                    tv_get_code.isEnabled = true
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(this@PrivilegeActivity.applicationContext!!, e.message, 0)
                            .show()
                    }
                }

                override fun doOnNext(t: NoDataBeanNew) {
                    try {
                        // Disables the button and starts the one-second countdown, so that no new
                        // code can be requested until it ends.
                        tv_get_code.isEnabled = false
                        tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                        mHandler.post(countDownTask)
                    } catch (e: Exception) {
                        Log.e("tian", "发送验证码:erro" + e.message)
                    }
                }
            })
    }

    /**
     * Seconds left before a new code may be requested. `countDownTask` sets it back to 60 when the
     * countdown ends.
     */
    private var time = 60

    /**
     * Each run counts down, shows the label and schedules itself one second later. Trace: run 1
     * shows "(59s)" and run 60 shows "(0s)". Run 61 reaches -1, sets the label, posts again, then
     * removes that pending post and restores the original label, background and enabled state in
     * the same call.
     */
    private val countDownTask: Runnable = object : Runnable {
        override fun run() {
            time--
            tv_get_code.setText("(" + time + "s)后重新获取")
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.setText("获取验证码")
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.isEnabled = true
            }
        }
    }

    private fun getUniqueId(checkBean: CheckBean) {
        // Looks up a unique id from the mobile number and bank card. Code 1 passes that id on to
        // `threeCheck`. Any other code shows an error dialog with the server's message.
        ApiMethods.instance.getUniqueId(
            checkBean.mobile,
            checkBean.bank_card,

            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    val uniqueIdBean: UniqueIdBean = Gson().fromJson(t, UniqueIdBean::class.java)
                    if (uniqueIdBean.code == 1) {
                        threeCheck(
                            checkBean.name,
                            checkBean.mobile,
                            checkBean.card_id,
                            checkBean.bank_card,
                            uniqueIdBean.data.unique_id
                        )
                    } else {
                        ShowDialog.showCheckErrorDialog(
                            this@PrivilegeActivity,
                            uniqueIdBean.msg,
                            object : OnclickCallBack {
                                override fun onItemClick(any: Any?) {
                                    // Choice "1" opens the chat screen through ARouter. Choice "2"
                                    // restarts the verification step that matches the last
                                    // `pop_tencent_flag`.
                                    if (any=="1"){
                                        //在线客服
                                        ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                                    }else if (any=="2"){
                                        if (pop_tencent_flag == 1) {
                                            showPhoneCheckDialog()
                                        } else if (pop_tencent_flag == 2) {
                                            requestNetGetUserinfo()
                                        } else if (pop_tencent_flag == 3) {
                                            requestNetGetUserinfo()
                                        }
                                    }

                                }
                            }
                        )
                    }
                }

                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            this@PrivilegeActivity.applicationContext!!,
                            e.message,
                            0
                        ).show()
                    }
                }
            }
        )
    }

    private fun threeCheck(
        name: String,
        mobile: String,
        card_id: String,
        bank_card: String,
        unique_id: String
    ) {
        // Sends the name, mobile number, card id, bank card and unique id for the identity check.
        // Code 1 shows the success dialog. Any other code shows the same error dialog and retry
        // handling as `getUniqueId`.
        ApiMethods.instance.threeCheck(
            name,
            mobile,
            card_id,
            bank_card,
            unique_id,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    val threeCheckBean: ThreeCheckBean =
                        Gson().fromJson(t, ThreeCheckBean::class.java)
                    if (threeCheckBean.code == 1) {
                        ShowDialog.showCheckSuccessDialog(
                            this@PrivilegeActivity
                        )
                    } else {
                        ShowDialog.showCheckErrorDialog(
                            this@PrivilegeActivity, threeCheckBean.msg,
                            object : OnclickCallBack {
                                override fun onItemClick(any: Any?) {
                                    if (any=="1"){
                                        //在线客服
                                        ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                                    }else if (any=="2"){
                                        if (pop_tencent_flag == 1) {
                                            showPhoneCheckDialog()
                                        } else if (pop_tencent_flag == 2) {
                                            requestNetGetUserinfo()
                                        } else if (pop_tencent_flag == 3) {
                                            requestNetGetUserinfo()
                                        }
                                    }
                                }
                            }
                        )
                    }
                }

                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            this@PrivilegeActivity.applicationContext!!,
                            e.message,
                            0
                        ).show()
                    }
                }
            }
        )
    }

    /**
     * 调用微信支付
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        val api = WXAPIFactory.createWXAPI(this@PrivilegeActivity, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        // If WeChat is not installed, only a toast tells the user to install it, and no order
        // request is sent to the app.
        if (api.isWXAppInstalled()) {
            var wx: AppParameters? = null
            wx = wexinOrderBean?.wechatPay?.appParameters
            val req = PayReq()
            // Sets a static flag on `WXPayEntryActivity` to false before sending. The payment
            // result from the WeChat SDK is delivered to that activity, not to this one.
            WXPayEntryActivity.setIsAi(false)
            req.appId = wx?.appid
            req.partnerId = wx?.partnerid
            req.prepayId = wx?.prepayid
            req.packageValue = wx?.`package`
            req.nonceStr = wx?.noncestr
            // The request takes the timestamp as text. If `appParameters` is missing, the value
            // becomes "null".
            req.timeStamp =
                (wx?.timestamp).toString() + ""
            req.sign = wx?.paySign
            api.sendReq(req)
        } else {
            AbScreenUtils.showToast(this@PrivilegeActivity, "请去安装微信，再进行支付")
        }
    }

    /**
     * Reports how long an Alipay payment took. Every report from this method uses the label "ali".
     */
    private fun upPoint(mess: String) {
        val sharePreferenceHelp = SharePreferenceHelp(this@PrivilegeActivity)
        val startTimeString = sharePreferenceHelp.getStringValue("pay_start")
        var millis = 0
        if (startTimeString != null) {
            // Elapsed seconds are turned into milliseconds. Example: `pay_start` "1000" and now
            // 1042 give 42 × 1000 = 42000. A missing value leaves 0, while a non-numeric value
            // makes `parseInt` throw.
            millis =
                ((System.currentTimeMillis() / 1000 - Integer.parseInt(startTimeString))).toInt() * 1000
        }
        val map = LinkedHashMap<String, String>()
        map["s0"] = "ali"
        map["s1"] = mess
        map["i0"] = millis.toString()
        addParmMethod(map as MutableMap<String, String>)
        BuryUtils.getInstance(this@PrivilegeActivity).setOtherBury("2361", map)
    }
}
