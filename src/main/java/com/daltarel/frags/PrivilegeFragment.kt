/*
 * Shows a VIP privilege page in a RecyclerView, lets the user buy a VIP package through Alipay or
 * WeChat Pay, and reports analytics events along the way. Data flows from initData's network
 * response into privilegeUserBean, viplist and the adapter; an item click then either fetches a
 * price and opens PrivilegePayDialog, or opens the dialog with the whole VIP list, and the
 * dialog's choice creates a server order that is handed to a payment SDK. Alipay's blocking result
 * comes back through mHandler, which reports the outcome and reloads the page. A scroll listener
 * and ExitMaidianMethod share seven start-time fields, in whole seconds with 0 meaning idle, to
 * report how long each page section stayed in view. initView must run before initData's response
 * arrives because the response writes into mPrivilegeVipAdapter, and the EventBus registration
 * made there is undone in onDestroy.
 */
package com.daltarel.frags

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.PrivilegePayDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.entity.WexinOrderBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.PrivilegePayCallBackData
import com.daltarel.common.newNetWork.bean.PrivilegePayData
import com.daltarel.common.newNetWork.bean.PrivilegeUserBean
import com.daltarel.common.newNetWork.bean.PrivilegeVipBean
import com.daltarel.common.newNetWork.bean.Vip
import com.daltarel.common.utils.AbScreenUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import com.daltarel.content.EventTag
import com.daltarel.frags.adapter.PrivilegeVipAdapter
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.zhifubao.AuthResult
import com.daltarel.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivilegeFragment : BaseFragment() {
    /**
     * Values of Message.what that mHandler switches on; toAliPay posts SDK_PAY_FLAG together with
     * the Alipay result map.
     */
    private val SDK_AUTH_FLAG = 2
    private val SDK_PAY_FLAG = 1
    /**
     * Created on the first showVipShow call and then reused, with setData swapping its content, so
     * one payment dialog serves the whole fragment.
     */
    private var dialog: PrivilegePayDialog? = null
    /**
     * Section timers: each holds the epoch second, cut to Int, at which a section began counting,
     * and 0 means not counting; the scroll listener starts and stops them, and ExitMaidianMethod
     * flushes whatever is still running.
     */
    private var eightStartTime = 0
    private var fiveStartTime = 0
    private var fourStartTime = 0
    private var nineStartTime = 0
    private var oneStartTime = 0
    private var sevenStartTime = 0
    private var sixeStartTime = 0
    private var threeStartTime = 0
    private var twoStartTime = 0
    /**
     * Assigned in initView and written by initData's response, so initView has to run before the
     * first response lands.
     */
    lateinit var mPrivilegeVipAdapter: PrivilegeVipAdapter
    /**
     * Both are filled only by a successful initData response; the item-click callback reads them,
     * so a click before that point would hit an uninitialized lateinit property.
     */
    lateinit var privilegeUserBean: PrivilegeUserBean
    lateinit var viplist: List<Vip>
    /**
     * Layout that must contain the RecyclerView privilege_recycle looked up in initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_privilege
    }

    /**
     * Requests the VIP details and, on success, caches the user info and VIP list, then feeds the
     * list into the adapter at row 1. The first load builds an 11-row list; later loads (from bus
     * events or a paid Alipay order) replace only row 1 and notify just that item, so the other
     * rows keep their state. Network errors are only logged.
     */
    override fun initData() {
        Log.e("tian", "特权页获取数据")
        ApiNewMethods.instance.requestNetVipDetialsInfo(object : BaseNewObserver<PrivilegeVipBean>(mDisposables) {
            override fun doOnError(throwable: Throwable) {
                Log.e(TAG, "获取特权页VIP列表信息erro:" + throwable.message)
            }

            override fun doOnNext(privilegeVipBean: PrivilegeVipBean) {
                privilegeUserBean = privilegeVipBean.userInfo
                viplist = privilegeVipBean.vipList
                try {
                    if (!mPrivilegeVipAdapter.getContentData().isEmpty()) {
                        // Assumes the adapter already holds at least two rows, which the
                        // first-load branch below guarantees.
                        mPrivilegeVipAdapter.getContentData()[1] = viplist
                        mPrivilegeVipAdapter.notifyItemChanged(1)
                    } else {
                        // Row 1 carries the VIP list and the ten empty strings reserve the other
                        // rows, giving positions 0 to 10; the scroll listener's checks on
                        // positions 2 through 10 rely on this row count.
                        val data: MutableList<Any> = ArrayList()
                        data.add("")
                        data.add(privilegeVipBean.vipList)
                        data.add("")
                        data.add("")
                        data.add("")
                        data.add("")
                        data.add("")
                        data.add("")
                        data.add("")
                        data.add("")
                        data.add("")
                        mPrivilegeVipAdapter.setContentData(data)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Pairs with the register call in initView; without it the bus would keep delivering events to
     * a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Flushes every running section timer: for each non-zero start time it takes now minus start
     * in seconds and, only when that lies strictly between 0 and 500, reports it as "i0" under
     * that section's event code. The timer is reset to 0 either way, so a second call reports
     * nothing. Example: oneStartTime 1000 and now 1042 sends i0 = "42"; a gap of 0 or 600 is
     * dropped silently.
     */
    fun ExitMaidianMethod() {
        var enSomethingTime: Long = 0
        var map: HashMap<String, String>? = null

        //第一模块停留时长
        if (oneStartTime != 0) {
            // Milliseconds divided by 1000 gives whole seconds, the same unit the start fields
            // store.
            enSomethingTime = System.currentTimeMillis() / 1000
            if (oneStartTime != 0 && enSomethingTime - oneStartTime > 0
                && enSomethingTime - oneStartTime < 500
            ) {
                map = HashMap()
                map["i0"] = (enSomethingTime - oneStartTime).toString()
                BuryUtils.getInstance(context).setOtherBury("4545", map)
                Log.e("tian", "第一模块埋点")
                oneStartTime = 0
            } else {
                oneStartTime = 0
            }
        }
        //第二模块停留时长
        if (twoStartTime != 0) {
            enSomethingTime = System.currentTimeMillis() / 1000
            if (twoStartTime != 0 && enSomethingTime - twoStartTime > 0) {
                if (enSomethingTime - twoStartTime < 500) {
                    map = HashMap()
                    if (enSomethingTime - twoStartTime < 500) {
                        map["i0"] = (enSomethingTime - twoStartTime).toString()
                        BuryUtils.getInstance(context).setOtherBury("4546", map)
                    }
                    Log.e("tian", "第二模块埋点")
                    twoStartTime = 0
                } else {
                    twoStartTime = 0
                }
            } else {
                twoStartTime = 0
            }
        }
        //第三模块停留时长
        if (threeStartTime != 0) {
            enSomethingTime = System.currentTimeMillis() / 1000
            if (threeStartTime != 0 && enSomethingTime - threeStartTime > 0
                && enSomethingTime - threeStartTime < 500
            ) {
                map = HashMap()
                map["i0"] = (enSomethingTime - threeStartTime).toString()
                BuryUtils.getInstance(context).setOtherBury("4547", map)
                Log.e("tian", "第三模块埋点")
                threeStartTime = 0
            } else {
                threeStartTime = 0
            }
        }
        //第四模块停留时长
        if (fourStartTime != 0) {
            enSomethingTime = System.currentTimeMillis() / 1000
            if (fourStartTime != 0 && enSomethingTime - fourStartTime > 0
                && enSomethingTime - fourStartTime < 500
            ) {
                map = HashMap()
                map["i0"] = (enSomethingTime - fourStartTime).toString()
                BuryUtils.getInstance(context).setOtherBury("4548", map)
                Log.e("tian", "第四模块埋点")
                fourStartTime = 0
            } else {
                fourStartTime = 0
            }
        }
        //第五模块停留时长
        if (fiveStartTime != 0) {
            enSomethingTime = System.currentTimeMillis() / 1000
            if (fiveStartTime != 0 && enSomethingTime - fiveStartTime > 0
                && enSomethingTime - fiveStartTime < 500
            ) {
                map = HashMap()
                map["i0"] = (enSomethingTime - fiveStartTime).toString()
                BuryUtils.getInstance(context).setOtherBury("4549", map)
                Log.e("tian", "第五模块埋点")
                fiveStartTime = 0
            } else {
                fiveStartTime = 0
            }
        }
        //第六模块停留时长
        if (sixeStartTime != 0) {
            enSomethingTime = System.currentTimeMillis() / 1000
            if (sixeStartTime != 0 && enSomethingTime - sixeStartTime > 0
                && enSomethingTime - sixeStartTime < 500
            ) {
                map = HashMap()
                map["i0"] = (enSomethingTime - sixeStartTime).toString()
                BuryUtils.getInstance(context).setOtherBury("4550", map)
                Log.e("tian", "第六模块埋点")
                sixeStartTime = 0
            } else {
                sixeStartTime = 0
            }
        }
        //第七模块停留时长
        if (sevenStartTime != 0) {
            enSomethingTime = System.currentTimeMillis() / 1000
            if (sevenStartTime != 0 && enSomethingTime - sevenStartTime > 0
                && enSomethingTime - sevenStartTime < 500
            ) {
                map = HashMap()
                map["i0"] = (enSomethingTime - sevenStartTime).toString()
                BuryUtils.getInstance(context).setOtherBury("4551", map)
                Log.e("tian", "第七模块埋点")
                sevenStartTime = 0
            } else {
                sevenStartTime = 0
            }
        }
    }

    /**
     * Runs on the main thread; any of the four listed tags reloads the page through initData, and
     * every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(busEntity: MyMessageEvent) {
        if (busEntity.tag == EVENT_PUSH_GROUP_MINE
            || busEntity.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM
            || busEntity.tag == EventTag.EVENT_PUSH_RECHARGE
            || busEntity.tag == EVENT_PRIVILEGE_VIP
        ) {
            initData()
        }
    }

    /**
     * Registers for bus events, sends the page-view event, and wires the RecyclerView with a
     * vertical layout manager, the adapter and the section-timing scroll listener. The adapter is
     * built from the host activity, and the trailing !! makes initView throw when the fragment has
     * no activity yet.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        BuryUtils.getInstance(context).setBury("4076")
        val mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.privilege_recycle).layoutManager = mLinearLayoutManager
        mPrivilegeVipAdapter = activity?.let {
            PrivilegeVipAdapter(it, object : OnclickCallBack {
                // Routing: a user with isIosRenew set always gets the monthly-upgrade dialog;
                // otherwise a payload type other than 0 opens the dialog with the whole VIP list
                // when some package is already bought, or toasts the first package's hint, while
                // type 0 carries a PrivilegePayData whose price is fetched first.
                override fun onItemClick(o: Any?) {
                    if (privilegeUserBean.isIosRenew) {
                        showMonthVipUpdateDialog()
                    } else {
                        val privilegePayCallBackData = o as PrivilegePayCallBackData
                        if (privilegePayCallBackData.type != 0) {
                            var isBuy = false
                            // Stops at the first bought package; one is enough to allow the list
                            // dialog.
                            for (i in viplist.indices) {
                                if (viplist[i].isBuy) {
                                    isBuy = true
                                    break
                                }
                            }
                            if (isBuy) {
                                showVipShow(1, viplist)
                            } else {
                                // Reads the hint from the first entry, so this path needs viplist
                                // to hold at least one element.
                                toast(viplist[0].hint)
                            }
                        } else {
                            val bean = privilegePayCallBackData.content as PrivilegePayData
                            getPriceDifferences(bean)
                        }
                    }
                }
            })
        }!!
        requireView().findViewById<RecyclerView>(R.id.privilege_recycle).adapter = mPrivilegeVipAdapter
        requireView().findViewById<RecyclerView>(R.id.privilege_recycle)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Tracks which section is on screen from the last visible position and the scroll
                // direction (dy >= 0 for downward or no movement, dy < 0 for upward). Reaching a
                // position starts the timer of the section coming into view and flushes the one
                // leaving, with the same 0-to-500-second window as ExitMaidianMethod. Because
                // onScrolled fires many times per gesture, each start is guarded by a zero check
                // so only the first callback sets it, and each flush zeroes its timer so the
                // duration is sent once.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    var enSomethingTime: Long = 0
                    var map: HashMap<String, String>? = null

                    super.onScrolled(recyclerView, dx, dy)
                    //第一模块停留时长
                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 2) {
                        if (dy >= 0) {
                            // Seconds are cut to Int to match the Int timer fields, then widened
                            // back so the subtraction below is done in Long.
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (oneStartTime == 0) {
                                oneStartTime = enSomethingTime.toInt()
                            }
                        }
                    }
                    //第二模块停留时长
                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 3) {
                        if (dy >= 0) {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (twoStartTime == 0) {
                                twoStartTime = enSomethingTime.toInt()
                            }
                            // Leaving the first section downward: oneStartTime 1000 and now 1012
                            // sends "12"; a gap of 0, or of 500 or more, is discarded, and the
                            // timer is cleared in both cases.
                            if (oneStartTime != 0 && enSomethingTime - oneStartTime > 0
                                && enSomethingTime - oneStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - oneStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4545", map)
                                Log.e("tian", "第一模块埋点时长" + (enSomethingTime - oneStartTime).toString())
                                oneStartTime = 0
                            } else {
                                oneStartTime = 0
                            }
                        } else {
                            // Scrolling back up to this position restarts the first section's
                            // timer when it is idle.
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (oneStartTime == 0) {
                                oneStartTime = enSomethingTime.toInt()
                            }
                        }
                    }

                    //第三模块停留时长
                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 5) {
                        // At position 5, moving down starts section three and flushes section two;
                        // moving up restarts section two and flushes section three.
                        if (dy >= 0) {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (threeStartTime == 0) {
                                threeStartTime = enSomethingTime.toInt()
                            }
                            if (twoStartTime != 0 && enSomethingTime - twoStartTime > 0
                                && enSomethingTime - twoStartTime < 500
                            ) {
                                map = HashMap()
                                if (enSomethingTime - twoStartTime < 500) {
                                    map!!["i0"] = (enSomethingTime - twoStartTime).toString()
                                    BuryUtils.getInstance(context).setOtherBury("4546", map)
                                    Log.e("tian", "第二模块埋点" + (enSomethingTime - twoStartTime).toString())
                                }
                                twoStartTime = 0
                            } else {
                                twoStartTime = 0
                            }
                        } else {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (twoStartTime == 0) {
                                twoStartTime = enSomethingTime.toInt()
                            }
                            if (threeStartTime != 0 && enSomethingTime - threeStartTime > 0
                                && enSomethingTime - threeStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["s0"] = (enSomethingTime - threeStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4547", map)
                                Log.e("tian", "第三模块埋点")
                                threeStartTime = 0
                            } else {
                                threeStartTime = 0
                            }
                        }
                    }
                    //第四模块停留时长
                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 7) {
                        // Position 7 acts only when scrolling up: it restarts section three and
                        // flushes section four.
                        if (dy < 0) {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (threeStartTime == 0) {
                                threeStartTime = enSomethingTime.toInt()
                            }
                            if (fourStartTime != 0 && enSomethingTime - fourStartTime > 0
                                && enSomethingTime - fourStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - fourStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4548", map)
                                Log.e("tian", "第四模块埋点")
                                fourStartTime = 0
                            } else {
                                fourStartTime = 0
                            }
                        }
                    }
                    //第四模块停留时长


                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 8) {
                        // Position 8: downward starts section four and flushes section three;
                        // upward flushes section five without starting another timer.
                        if (dy >= 0) {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (fourStartTime == 0) {
                                fourStartTime = enSomethingTime.toInt()
                            }
                            if (threeStartTime != 0 && enSomethingTime - threeStartTime > 0
                                && enSomethingTime - threeStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - threeStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4547", map)
                                Log.e("tian", "第三模块埋点")
                                threeStartTime = 0
                            } else {
                                threeStartTime = 0
                            }
                        } else {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (fiveStartTime != 0 && enSomethingTime - fiveStartTime > 0
                                && enSomethingTime - fiveStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - fiveStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4549", map)
                                Log.e("tian", "第五模块埋点")
                                fiveStartTime = 0
                            } else {
                                fiveStartTime = 0
                            }
                        }
                    }
                    //第五模块停留时长


                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 9) {
                        // Position 9: downward starts section five; upward restarts section four
                        // and flushes section six.
                        if (dy >= 0) {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (fiveStartTime == 0) {
                                fiveStartTime = enSomethingTime.toInt()
                            }
                        } else {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (fourStartTime == 0) {
                                fourStartTime = enSomethingTime.toInt()
                            }
                            if (sixeStartTime != 0 && enSomethingTime - sixeStartTime > 0
                                && enSomethingTime - sixeStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - sixeStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4550", map)
                                Log.e("tian", "第六模块埋点")
                                sixeStartTime = 0
                            } else {
                                sixeStartTime = 0
                            }
                        }
                    }
                    //第六模块停留时长


                    if (mLinearLayoutManager.findLastVisibleItemPosition() == 10) {
                        // Position 10: downward starts section six and flushes section four;
                        // upward restarts section five and flushes section seven.
                        if (dy >= 0) {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (sixeStartTime == 0) {
                                sixeStartTime = enSomethingTime.toInt()
                            }
                            if (fourStartTime != 0 && enSomethingTime - fourStartTime > 0
                                && enSomethingTime - fourStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - fourStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4548", map)
                                Log.e("tian", "第四模块埋点")
                                fourStartTime = 0
                            } else {
                                fourStartTime = 0
                            }
                        } else {
                            enSomethingTime = (System.currentTimeMillis() / 1000).toInt().toLong()
                            if (fiveStartTime == 0) {
                                fiveStartTime = enSomethingTime.toInt()
                            }
                            if (sevenStartTime != 0 && enSomethingTime - sevenStartTime > 0
                                && enSomethingTime - sevenStartTime < 500
                            ) {
                                map = HashMap()
                                map!!["i0"] = (enSomethingTime - sevenStartTime).toString()
                                BuryUtils.getInstance(context).setOtherBury("4551", map)
                                Log.e("tian", "第七模块埋点")
                                sevenStartTime = 0
                            } else {
                                sevenStartTime = 0
                            }
                        }
                    }
                }
            })
    }

    //获取支付价格后显示支付dialog
    private fun getPriceDifferences(privilegeBean: PrivilegePayData) {
        val info = App.getApp().infoSave
        // info?.id.toString() gives the string "null" when no user info is saved, so the request
        // is still sent with that text as the user id.
        ApiMethods.instance.get_pay_price(
            info?.id.toString(),
            privilegeBean.vipType, "",
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(s: String) {
                    Log.e("JP", "---------get_pay_type------------->doOnNext: $s")
                    try {
                        val bean = Gson().fromJson(s, GetPayTypeBean::class.java)
                        privilegeBean.price = bean.data.price
                        showVipShow(0, privilegeBean)
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                    }
                }

                override fun doOnError(throwable: Throwable) {
                    Log.e("JP", "----------get_pay_type------------>doOnError: " + throwable.message)
                }
            })
    }

    /*
    显示包月升级dialog
     */
    private fun showMonthVipUpdateDialog() {
        // Reads privilegeUserBean, so this is reachable only after a successful initData.
        ShowDialog.showMonthVipUpdateDialog(activity, privilegeUserBean.userName)
    }

    /**
     * type 为 1 时 bean 为 vip 列表，为 0 时 bean 为 PrivilegePayData
     */
    internal fun showVipShow(type: Int, bean: Any) {
        if (dialog == null) {
            dialog = activity?.let { PrivilegePayDialog(it, type, bean, object : OnclickCallBack {
                override fun onItemClick(o: Any?) {
                    val privilegePayCallBackData = o as PrivilegePayCallBackData
                    context?.let { SharePreferenceHelp(it) }
                        ?.setStringValue(
                            "pay_start",
                            (System.currentTimeMillis() / 1000).toString()
                        )
                    if (privilegePayCallBackData.type == 0) {
                        getWeChatOrder(privilegePayCallBackData.content as String)
                    } else {
                        getZhiFuBao(privilegePayCallBackData.content as String)
                    }
                }
            }) }
        } else {
            dialog!!.setData(type, bean)
        }
        if (!dialog!!.isShowing) dialog!!.show()
    }

    /**
     * Creates an Alipay order on the server with update, uid, pay_way, pay_origin and type, sent
     * in that order because LinkedHashMap keeps insertion order. On success it starts the Alipay
     * client, reports the server's pay_ways status and cost under event "2361" (plus s4 when
     * addParmMethod finds one), and sends an Umeng "__finish_payment" event. That Umeng event goes
     * out once the order exists, before the payment outcome is known. Parse failures are logged;
     * network errors are also toasted.
     */
    private fun getZhiFuBao(vip_type: String) {
        val payParam: MutableMap<String, String> = LinkedHashMap()
        payParam["update"] = "1"
        val info = App.getApp().infoSave
        payParam["uid"] = info?.id.toString()
        payParam["pay_way"] = "alipay"
        payParam["pay_origin"] = "android"
        payParam["type"] = vip_type
        ApiMethods.instance.post_create_order(payParam, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(s: String) {
                Log.e("JP", "---------post_create_order------------->doOnNext: $s")
                try {
                    val bean = Gson().fromJson(s, AliPayBean::class.java)
                    toAliPay(bean)
                    if (bean.pay_ways != null) {
                        val map: MutableMap<String, String> = LinkedHashMap()
                        map["s0"] = "ali"
                        map["s1"] = bean.pay_ways.ali.stat
                        map["s2"] = bean.pay_ways.ali.cost.toString()
                        addParmMethod(map)
                        BuryUtils.getInstance(activity).setOtherBury("2361", map)
                    }


                    val map = java.util.LinkedHashMap<String, String>()
                    val info = App.getApp().infoSave
                    map["userid"] = info?.id.toString()
                    map["orderid"] = bean.order_id.toString()
                    map["item"] = "Ali_图怪兽会员"
                    // The price is truncated before scaling: 29.9 becomes 29 by toInt, then 2900,
                    // sent as "2900".
                    map["amount"] = "" + bean.price.toInt() * 100
                    MobclickAgent.onEvent(activity, "__finish_payment", map)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: post_create_order-数据解析异常")
                }
            }

            override fun doOnError(throwable: Throwable) {
                AbScreenUtils.showToast(context, throwable.message)
                Log.e("JP", "----------post_create_order------------>doOnError: " + throwable.message)
            }
        })
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread; its result
     * map is posted to mHandler as SDK_PAY_FLAG so the handling happens on the Handler's thread
     * rather than on this worker.
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Adds the stored "TEQUAN_LUJING" value from the "no_config" preferences as "s4", changing the
     * caller's map in place; a missing or empty value, or a null activity, leaves the map
     * unchanged.
     */
    private fun addParmMethod(map: MutableMap<String, String>) {
        val TeQuanlujingStr = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)?.getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(TeQuanlujingStr)) {
            map["s4"] = TeQuanlujingStr!!
        }
    }

    /**
     * WeChat counterpart of getZhiFuBao: the same parameters with pay_way "wx", parsed as
     * WexinOrderBean and handed to toWeixinPay, with the same "2361" and Umeng reports built from
     * the wx fields and the same truncating amount rule.
     */
    private fun getWeChatOrder(vip_type: String) {
        val payParam: MutableMap<String, String> = LinkedHashMap()
        payParam["update"] = "1"
        val info = App.getApp().infoSave
        payParam["uid"] = info?.id.toString()
        payParam["pay_way"] = "wx"
        payParam["pay_origin"] = "android"
        payParam["type"] = vip_type
        ApiMethods.instance.post_create_order(payParam, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(s: String) {
                Log.e("JP", "---------post_create_order------------->doOnNext: $s")
                try {
                    val bean = Gson().fromJson(s, WexinOrderBean::class.java)
                    toWeixinPay(bean)
                    if (bean.pay_ways != null) {
                        val map: MutableMap<String, String> = LinkedHashMap()
                        map["s0"] = "wx"
                        map["s1"] = bean.pay_ways.wx.stat
                        map["s2"] = bean.pay_ways.wx.cost.toString()
                        addParmMethod(map)
                        BuryUtils.getInstance(activity).setOtherBury("2361", map)
                    }
                    val map = java.util.LinkedHashMap<String, String>()
                    val info = App.getApp().infoSave
                    map["userid"] = info?.id.toString()
                    map["orderid"] = bean.order_id.toString()
                    map["item"] = "wx_图怪兽会员"
                    map["amount"] = "" + bean.price.toInt() * 100
                    MobclickAgent.onEvent(activity, "__finish_payment", map)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: post_create_order-数据解析异常")
                }
            }

            override fun doOnError(throwable: Throwable) {
                AbScreenUtils.showToast(context, throwable.message)
                Log.e("JP", "----------post_create_order------------>doOnError: " + throwable.message)
            }
        })
    }

    /**
     * Builds a PayReq from the order's appParameters and sends it through the WeChat SDK when the
     * WeChat app is installed; otherwise it only toasts. Nothing here waits for the payment
     * result, and upPoint is not called on this path.
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        val api = WXAPIFactory.createWXAPI(activity, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (api.isWXAppInstalled) {
            val appParameters = wexinOrderBean?.wechatPay?.appParameters
            val req = PayReq()
            req.appId = appParameters?.appid
            req.partnerId = appParameters?.partnerid
            req.prepayId = appParameters?.prepayid
            req.packageValue = appParameters?.`package`
            req.nonceStr = appParameters?.noncestr
            // When the order carries no parameters, timestamp.toString() yields the string "null"
            // while the other request fields are set to null.
            req.timeStamp = appParameters?.timestamp.toString()
            req.sign = appParameters?.paySign
            api.sendReq(req)
        } else {
            AbScreenUtils.showToast(context, "请去安装微信，再进行支付")
        }
    }

    /**
     * Reports an Alipay outcome with its elapsed time: now minus the "pay_start" second saved by
     * showVipShow, multiplied by 1000. Example: pay_start "1000" and now 1007 gives 7, then i0 =
     * "7000". With no stored start, i0 is "0"; a stored value that is not an integer makes toInt
     * throw.
     */
    private fun upPoint(mess: String) {
        var timeLong = 0
        val startTime = context?.let { SharePreferenceHelp(it) }?.getStringValue("pay_start")
        if (startTime != null) {
            timeLong = (System.currentTimeMillis() / 1000 - startTime.toInt()).toInt()
            timeLong *= 1000
        }
        val map: MutableMap<String, String> = LinkedHashMap()
        map["s0"] = "ali"
        map["s1"] = mess
        map["i0"] = timeLong.toString()
        addParmMethod(map)
        BuryUtils.getInstance(activity).setOtherBury("2361", map)
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs the fragment; results posted from toAliPay's worker thread are processed
     * there.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Unpacks the Alipay result map; on success it reports event "3531", toasts,
                // reloads the page so the new VIP state shows, and logs the elapsed time as
                // "success"; any other status toasts and logs it as "error".
                SDK_PAY_FLAG -> run {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {


                        // BuryUtils.getMap supplies the base payload, and addParmMethod appends s4
                        // to it before it is sent.
                        val payParam = BuryUtils.getMap()
                        addParmMethod(payParam)

                        BuryUtils.getInstance(activity).setOtherBury("3531", payParam)

                        toast("支付成功")
                        initData()
                        upPoint("success")
                    } else {

                        toast("支付未完成")
                        upPoint("error")
                    }
                }
                // Wraps an authorization result map in AuthResult and toasts its text.
                SDK_AUTH_FLAG -> run {
                    @Suppress("UNCHECKED_CAST") val authResult = AuthResult((msg.obj as Map<String, String?>), true)
                    val resultStatus = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        toast("auth_success:$authResult")
                    } else { // 其他状态值则为授权失败
                        toast("auth_success:$authResult")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Log tag used for the VIP-list error in initData.
     */
    companion object {
        const val TAG = "PrivilegeFragment"
    }
}
