/*
 * Reuses ActivityActivity's whole flow with its own layout. The tier list comes from
 * getPersonalVipList but goes through the same ticketInfoObserver, so that reply must carry the
 * same fields. Every price-view member is redirected to the ActivityChooseNewPrice in this layout,
 * and every helper factory returns its Activity-prefixed variant.
 */
package com.daltarel.activity.NewYearActivity

import android.os.Handler
import com.daltarel.OaID.MiitHelper
import com.daltarel.R
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.Mid
import com.daltarel.common.newNetWork.bean.VipItem
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.view.ActivityChooseNewPrice
import com.daltarel.netApi.ApiNewMethods
import io.reactivex.Observer

/**
 * 双旦活动页新版（activeVersion 为 1 时由入口打开）。The flow is ActivityActivity's; this page shows
 * the user's own vip list in an ActivityChooseNewPrice and answers through the Activity* helpers.
 */
class ActivityNewActivity : ActivityActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_new_activity
    }

    override fun requestTicketInfo() {
        // Only the request differs; the observer still sets vipList, the coupon state and the
        // countdown.
        ApiNewMethods.instance.getPersonalVipList(ticketInfoObserver())
    }

    /**
     * Private and not an override, this shadows the base priceView. Only the base's own view
     * members call that one, and every one of them is overridden below.
     */
    private fun priceView() = findViewById<ActivityChooseNewPrice>(R.id.ac_price)
    override fun initPriceView(callBack: OnclickCallBack) = priceView().setCallBack(callBack)
    override fun showPriceUi(mid: Mid) = priceView().setPriceUi(mid)
    override fun showVipList(list: List<VipItem>, one: Boolean, two: Boolean, three: Boolean) {
        priceView().setCanBuy(one, two, three)
        // Plain prices: the rising animation only ends right after a setPrice call.
        priceView().setChoosePriceInfo(list, true)
    }
    override fun showTime(hour: String, minute: String, second: String) = priceView().setTime(hour, minute, second)
    override fun setTicketState(state: Int) = priceView().setTicketState(state, "")
    override fun choosePos() = priceView().choosePos
    override fun useTicket() = priceView().getUse()
    override fun setUseTicket(use: Boolean) = priceView().setUser(use)
    override fun canBuy() = priceView().getCanBuy()

    /**
     * The base mHandler is built from this on first use, so LUCK_THING and the countdown run on
     * ActivityMessageHandler here.
     */
    override fun createHandler(): Handler = ActivityMessageHandler(this)
    override fun payTypeObserver(flag: Int, type: String): Observer<String> = ActivityGetPayTypeObserver(this, flag, type, mDisposables)
    override fun ticketObserver(): BaseNewObserver<Any> = ActivityGetTicketObserver(this, mDisposables)
    override fun userInfoObserver(): Observer<GetUserInfoBeanNew> = ActivityRequestUserInfoObserver(this, mDisposables)
    override fun uniqueIdObserver(checkBean: CheckBean): Observer<String> = ActivityGetUniqueIdObserver(this, checkBean, mDisposables)
    override fun threeCheckObserver(): Observer<String> = ActivityThreeCheckObserver(this, mDisposables)
    override fun idsUpdater(data_type: String): MiitHelper.AppIdsUpdater = ActivityOppoIdsUpdater(this, data_type)
    /**
     * On Alipay success this page posts AlipayRechargeRunnable after one second.
     */
    override fun rechargeRunnable(): Runnable = AlipayRechargeRunnable
}
