/*
 * A list-row holder that shows a horizontal strip of Vip plan cards, tracks which plan is chosen
 * and handles four buy buttons. setData casts its payload to a list of Vip and calls initRecycle
 * to build a fresh adapter. showDataUI then picks the starting selection and hands the list to
 * that adapter. The selection lives in item, vip_type and price, which are written both by
 * showDataUI and by each card's click listener; that listener also rewrites every Vip's select
 * flag. Each buy button sends a logged-out user to LoginActivity. For a logged-in user, one button
 * passes a PrivilegePayCallBackData to callBack and the other three open NewRechargeCenterActivity
 * with a jumpType of 1, 2 or 3.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.activity.my.NewRechargeCenterActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.PrivilegePayCallBackData
import com.daltarel.common.newNetWork.bean.Vip
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.view.BetterRecyclerView

/**
 * The holder is its own click listener, so the single onClick below tells the four buttons apart
 * by view identity.
 */
class PrivilegeVIpInfoHolder(activity: Activity, itemView: View, var callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * The chosen plan; it is null until setData finds one and is never cleared afterwards.
     */
    var item: Vip? = null
    var privilege_vip_recycle: BetterRecyclerView
    var tv_vip_buy: TextView
    var tv_vip_buy1: TextView
    var tv_vip_buy2: TextView
    var tv_vip_buy3: TextView
    /**
     * Assigned in initRecycle and replaced on every setData; showDataUI and the card listeners
     * read it, so initRecycle must run before them.
     */
    lateinit var vipadaper: SimpleBaseAdapter<Vip>
    var mactivity: Activity = activity
    /**
     * vip_type and price are string copies of the chosen plan's fields; they stay empty until an
     * isBuy entry or a card tap sets them.
     */
    var vip_type: String
    var price: String

    init {
        this.vip_type = ""
        this.price = ""
        tv_vip_buy = itemView.findViewById(R.id.tv_vip_buy)
        tv_vip_buy.setOnClickListener(this)
        tv_vip_buy1 = itemView.findViewById(R.id.tv_vip_buy1)
        tv_vip_buy1.setOnClickListener(this)
        tv_vip_buy2 = itemView.findViewById(R.id.tv_vip_buy2)
        tv_vip_buy2.setOnClickListener(this)
        tv_vip_buy3 = itemView.findViewById(R.id.tv_vip_buy3)
        tv_vip_buy3.setOnClickListener(this)
        privilege_vip_recycle = itemView.findViewById(R.id.privilege_vip_recycle)
        // Buy button spans the screen minus margins and keeps a 690:86 aspect ratio
        var params = tv_vip_buy.layoutParams as ConstraintLayout.LayoutParams
        // Example: a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide, and the height is
        // 990 * 86 / 690 = 123 px after integer truncation; multiplying before dividing keeps that
        // truncation to one step.
        params.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(mactivity, 30.0f)
        params.height = ((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(mactivity, 30.0f)) * 86) / 690
        tv_vip_buy.layoutParams = params
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // A null or non-List payload throws here; element types are not checked by this cast.
        val vipList=obj as List<Vip>
        // Must come before showDataUI, which calls applyNewData on the adapter built here.
        initRecycle()
        showDataUI(vipList)
    }
    private fun showDataUI(vipList: List<Vip>) {
        // Only the first isBuy entry is taken; any later isBuy entries keep whatever select value
        // they already had.
        for (i in vipList.indices) {
            if (vipList[i].isBuy) {
                vip_type = vipList[i].vipType.toString()
                price = vipList[i].price.toString()
                vipList[i].select = true
                item = vipList[i]
                break
            }
        }
        // A non-empty list with no isBuy entry falls back to the first element without marking it
        // selected and without touching vip_type or price. item is never reset, so a value from an
        // earlier setData survives here. An empty list with item still null leaves item null.
        if (item == null) {
            item = vipList.firstOrNull()
        }
        vipadaper.applyNewData(vipList)
    }

    private fun initRecycle() {
        val manager = LinearLayoutManager(mactivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        privilege_vip_recycle.layoutManager = manager
        // Each call builds a new layout manager and adapter, so earlier adapter state is dropped.
        vipadaper = object : SimpleBaseAdapter<Vip>(mactivity, R.layout.item_privilege_vip_info_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: Vip) {
                // Four cards fit across the screen after 32 dp of margins; on a 1080 px screen at
                // density 3, (1080 - 96) / 4 = 246 px wide and 246 * 1.5 = 369 px high.
                val width = (ScreenUtils.getScreenWidth(this@PrivilegeVIpInfoHolder.activity) - ScreenUtils.dip2px(this@PrivilegeVIpInfoHolder.activity, 32.0f)).toFloat() / 4.0f
                var layoutParams = containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams
                layoutParams.width = width.toInt()
                layoutParams.height = (width * 1.5).toInt()
                containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams = layoutParams
                // Only the first slogan is shown; an empty list hides the tag.
                if (itemData.saleSlogan.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility =View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_activity).text =itemData.saleSlogan[0]
                } else {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility =View.GONE
                }
                containerView.findViewById<TextView>(R.id.tv_vip_price).text =itemData.price.toString()
                // A zero or negative origin price clears the text, but it leaves the
                // strike-through flag on a recycled view as it was.
                if (itemData.originPrice > 0) {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text ="¥" + itemData.originPrice.toString()
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags =Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text =""
                }
                containerView.findViewById<TextView>(R.id.tv_count).text =itemData.traitMinor
                containerView.findViewById<TextView>(R.id.tv_count2).text =itemData.traitMajor
                containerView.findViewById<TextView>(R.id.tv_privilege_time).text =itemData.name
                // Both branches set the same tag background; only the card background, the tip
                // style and the text colours depend on select.
                if (itemData.select) {
                    containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.mipmap.ic_pay_tag)
                    containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).setBackgroundResource(R.drawable.shap_privilege_vip_info_select_bg)
                    containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_select)
                    containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(mactivity.resources.getColor(R.color.color_482614))
                    containerView.findViewById<TextView>(R.id.tv_privilege_time).setTextColor(mactivity.resources.getColor(R.color.color_ba6312))
                    containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(mactivity.resources.getColor(R.color.color_ba6312))
                    containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit).setTextColor(mactivity.resources.getColor(R.color.color_ba6312))
                } else {
                    containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.mipmap.ic_pay_tag)
                    containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).setBackgroundResource(R.drawable.shap_privilege_vip_info_normal_bg)
                    containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_normal)
                    containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(mactivity.resources.getColor(R.color.color_8A5C44))
                    containerView.findViewById<TextView>(R.id.tv_privilege_time).setTextColor(mactivity.resources.getColor(R.color.color_343434))
                    containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(mactivity.resources.getColor(R.color.color_343434))
                    containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit).setTextColor(mactivity.resources.getColor(R.color.color_343434))
                }
                containerView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        BuryUtils.getInstance(this@PrivilegeVIpInfoHolder.activity).setBury("3723")
                        // A tap makes this card's plan the selection, in the same way showDataUI
                        // does for an isBuy entry.
                        item = itemData
                        vip_type = itemData.vipType.toString()
                        price = itemData.price.toString()
                        // Position is the one captured when this card was bound; the loop leaves
                        // exactly that index flagged and clears all others.
                        var i = 0
                        val count = vipadaper.originalData.size
                        while (i < count) {
                            vipadaper.originalData[i].select = i == position
                            i++
                        }
                        // Rebinds every card so the selected and normal styles are redrawn from
                        // the new flags.
                        vipadaper.notifyDataSetChanged()
                    }
                })
            }
        }
        privilege_vip_recycle.adapter = vipadaper
    }

    override fun onClick(v: View?) {
        // Compared with === against the stored button views, so only these four exact views are
        // handled.
        if (v === tv_vip_buy) {
            if (SpUtil.getLoginStat(activity)) {
                // Writes "0" under TEQUAN_LUJING in the no_config preferences with commit, which
                // finishes synchronously before callBack runs.
                mactivity.getSharedPreferences("no_config", 0).edit().putString("TEQUAN_LUJING", "0").commit()
                val item = PrivilegePayCallBackData(4, "")
                callBack.onItemClick(item)
            } else {
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("isFinish", false)
                activity.startActivity(intent)
            }
            // The same event id is recorded whether the user went on to pay or was sent to log in.
            BuryUtils.getInstance(activity).setBury("3724")
        } else if (v === tv_vip_buy1) {
            if (SpUtil.getLoginStat(activity)) {
                val data = Intent(mactivity, NewRechargeCenterActivity::class.java)
                data.putExtra("jumpType", 1)
                mactivity.startActivity(data)
            } else {
                val intent2 = Intent(activity, LoginActivity::class.java)
                intent2.putExtra("isFinish", false)
                activity.startActivity(intent2)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        } else if (v === tv_vip_buy2) {
            if (SpUtil.getLoginStat(activity)) {
                val data = Intent(mactivity, NewRechargeCenterActivity::class.java)
                data.putExtra("jumpType", 2)
                mactivity.startActivity(data)
            } else {
                val intent2 = Intent(activity, LoginActivity::class.java)
                intent2.putExtra("isFinish", false)
                activity.startActivity(intent2)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        } else if (v === tv_vip_buy3) {
            if (SpUtil.getLoginStat(activity)) {
                val data = Intent(mactivity, NewRechargeCenterActivity::class.java)
                data.putExtra("jumpType", 3)
                mactivity.startActivity(data)
            } else {
                val intent2 = Intent(activity, LoginActivity::class.java)
                intent2.putExtra("isFinish", false)
                activity.startActivity(intent2)
            }
            BuryUtils.getInstance(activity).setBury("3724")
        }
    }
}
