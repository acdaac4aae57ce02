/*
 * Coupon list screen built on BaseActivity's hooks. initView builds TicketListAdapter with
 * priceDif and a click callback, and initData loads the user's coupons into it. A click returns
 * RESULT_OK with the coupon's fields and closes the screen. The back arrow closes the screen
 * without setting a result.
 */
package com.daltarel.activity.my

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.adapter.TicketListAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.TicketBean
import com.daltarel.common.newNetWork.bean.TicketData
import com.daltarel.netApi.ApiNewMethods

/**
 * description	：优惠券列表
 * priceDif is the order amount the coupons are checked against. Choosing a usable coupon hands
 * its id and requiredAmount back to the recharge page that started this screen for a result.
 */
class TicketListActivity : BaseActivity() {
    /**
     * The ARouter injector overwrites this default and can leave it null.
     */
    var priceDif: String? = "0"
    private lateinit var mAdapter: TicketListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_list
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_return).setOnClickListener {
            finish()
        }
        // The adapter gets priceDif's value at construction, so reassigning priceDif afterwards
        // does not reach it.
        mAdapter = TicketListAdapter(this, priceDif, object : TicketListAdapter.llClickCallBack {
            override fun onItemClick(type: Int, ticketBean: TicketBean) {
                val intent = Intent()
                // couponId is sent as a string, whatever its type in TicketBean.
                intent.putExtra("id", ticketBean.couponId.toString())
                intent.putExtra("requiredAmount", ticketBean.requiredAmount)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.rv_ticket)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        ApiNewMethods.instance.userCouponList(object : BaseNewObserver<TicketData>(mDisposables) {
            override fun doOnNext(t: TicketData) {
                mAdapter.setData(t.list)
                // An empty list shows tv_empty and any other list hides it. A failed request only
                // shows a toast and leaves tv_empty as the layout set it.
                findViewById<TextView>(R.id.tv_empty).visibility = if (t.list.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun doOnError(e: Throwable) {
                showToast(e.message.toString())
            }
        })
    }
}
