/*
 * Shows a bottom-sheet for buying a privilege, either as one fixed price or as a horizontal list
 * of VIP options the user can pick from, and hands the chosen vip type and payment button back
 * through OnclickCallBack. The constructor inflates the layout, finds the views, wires their
 * clicks and then calls showUi, which setData can call again later to redraw with new content. In
 * list mode every selection change calls get_pay_price, and the price in the parsed response fills
 * the select-price text. Tapping cancel or either payment area closes the dialog and sends
 * tracking events through BuryUtils, using a path string read from the "no_config" shared
 * preferences and the seconds since startTimeDialog.
 */
package com.daltarel.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.bean.PrivilegePayCallBackData
import com.daltarel.common.newNetWork.bean.PrivilegePayData
import com.daltarel.common.newNetWork.bean.Vip
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.netApi.ApiMethods
import java.util.HashMap

/**
 * 功能：权益购买支付弹框
 **/
class PrivilegePayDialog : BottomSheetDialog, View.OnClickListener {
    var activity: Activity
    var img_cancel: ImageView
    var cl_price: ConstraintLayout
    var cl_price_select: ConstraintLayout
    var cl_wx_pay: ConstraintLayout
    var cl_ail_pay: ConstraintLayout
    var tv_price_content: TextView
    var tv_price_select_content: TextView
    var recycle_vip: RecyclerView
    lateinit var vipadaper: SimpleBaseAdapter<Vip>
    private var callBack: OnclickCallBack
    /**
     * Vip type of the current choice; it is reset by showUi and is the value sent in the callback
     * bean when a payment area is tapped.
     */
    var vip_type: String = ""
    var price: String = ""
    /**
     * Mode from the last showUi call; onClick reads it to choose between the plain "3732" event
     * and the "3733" event with parameters.
     */
    var typeS0:Int= 0 //（0是单一价格，其他是可选列表）
    /**
     * Epoch seconds, truncated to Int, taken when the dialog is built; setDialogMaidianMethod
     * subtracts it to get how long the dialog stayed open.
     */
    var startTimeDialog:Int = 0

    /**
     * The runtime type of data must match type: a PrivilegePayData when type is 0, a List<Vip>
     * otherwise, or the cast in showUi throws.
     */
    constructor(context: Activity, type: Int, data: Any, callBack: OnclickCallBack) : super(context) {
        this.callBack = callBack
        activity = context
        val view = layoutInflater.inflate(R.layout.dialog_privilege_pay_layout, null)
        img_cancel = view.findViewById(R.id.img_cancel)
        img_cancel.setOnClickListener(this)
        cl_price = view.findViewById(R.id.cl_price)
        cl_price.setOnClickListener(this)
        cl_price_select = view.findViewById(R.id.cl_price_select)
        cl_price_select.setOnClickListener(this)
        cl_wx_pay = view.findViewById(R.id.cl_wx_pay)
        cl_ail_pay = view.findViewById(R.id.cl_ail_pay)
        cl_wx_pay.setOnClickListener(this)
        cl_ail_pay.setOnClickListener(this)
        tv_price_content = view.findViewById(R.id.tv_price_content)
        tv_price_select_content = view.findViewById(R.id.tv_price_select_content)
        recycle_vip = view.findViewById(R.id.recycle_vip)
        // Runs before setContentView, which works because all views were already found on the
        // inflated view.
        showUi(type, data)
        setContentView(view)
        // Taps outside the sheet do not close it.
        setCanceledOnTouchOutside(false)
        startTimeDialog = (System.currentTimeMillis()/1000).toInt()
    }

    /**
     * Redraws with new content but keeps startTimeDialog, so the reported open time still counts
     * from construction.
     */
    public fun setData(type: Int, data: Any) {
        showUi(type, data)
    }

    private fun showUi(type: Int, data: Any) {
        typeS0 = type
        // Clears the previous choice so a redraw never keeps a vip type or price from earlier
        // data.
        vip_type = ""
        price = ""
        // Type 0 shows only the fixed-price block and takes vip type and price straight from the
        // data.
        if (type == 0) {
            val data1 = data as PrivilegePayData
            vip_type = data1.vipType
            price = data1.price
            cl_price.visibility = View.VISIBLE
            cl_price_select.visibility = View.GONE
            tv_price_content.setText("¥" + data1.price)
        } else {
            //可选列表，默认选中第3项
            val vipList = data as List<Vip>
            // Clears the select flag on the caller's Vip objects before choosing a default.
            for (i in 0..vipList.size - 1) {
                vipList[i].select = false
            }
            // The third item is preselected only when the list has at least three entries; with
            // fewer, nothing is selected and vip_type stays empty.
            if (vipList.size > 2) {
                vip_type = "" + vipList[2].vipType
                price = "" + vipList[2].price
                vipList[2].select = true
            }
            // Called even when vip_type is still empty, so the price request goes out for every
            // list redraw.
            getDifferPrice(vip_type)
            cl_price.visibility = View.GONE
            cl_price_select.visibility = View.VISIBLE
            //初始化适配器
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            recycle_vip.layoutManager = manager
            // A new adapter is built on every showUi call in list mode, replacing the one a click
            // handler would read through vipadaper.
            vipadaper = object : SimpleBaseAdapter<Vip>(activity, R.layout.item_privilege_vip_info_item_layout) {
                override fun bindData(containerView: View, position: Int, itemData: Vip) {
                    // Four cards share the screen width minus 32 dip and each is 1.5 times as tall
                    // as wide; if the screen is 1080 and dip2px returns 96, each card is 246 wide
                    // and 369 high.
                    val allwidth1 =
                        (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 32f)).toFloat() / 4
                    var layoutParams = containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams
                    layoutParams.width = allwidth1.toInt()
                    layoutParams.height = (allwidth1 * 1.5).toInt()
                    containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).layoutParams = layoutParams
                    containerView.findViewById<TextView>(R.id.tv_vip_price).setText("" + itemData.price)
                    // The old price appears with a strike-through only when originPrice is above
                    // zero; otherwise its text is blanked.
                    if(itemData.originPrice>0){
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).setText("¥"+itemData.originPrice)
                        // Assigning flags replaces every existing paint flag with just
                        // strike-through and anti-alias.
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags =
                            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    }else{
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).setText("")
                    }

                    containerView.findViewById<TextView>(R.id.tv_count).setText(itemData.traitMinor)
                    containerView.findViewById<TextView>(R.id.tv_count2).setText(itemData.traitMajor)
                    containerView.findViewById<TextView>(R.id.tv_privilege_time).setText(itemData.name)
                    // Items that cannot be bought are drawn grey whatever their select flag says,
                    // and their click handler returns at once.
                    if (!itemData.isBuy) {
                        //不可购买
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)
                        containerView.findViewById<TextView>(R.id.tv_privilege_time)
                            .setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit)
                            .setTextColor(context.resources.getColor(R.color.color_d2d2d2))
                    } else {
                        //可购买
                        if (itemData.select) {
                            //选中
                            containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select)
                                .setBackgroundResource(R.drawable.shap_privilege_vip_info_select_bg)
                            // Selected and unselected buyable cards differ only in backgrounds and
                            // text colours; tv_count keeps whatever colour it had.
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_select)
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setTextColor(context.resources.getColor(R.color.color_482614))
                            containerView.findViewById<TextView>(R.id.tv_privilege_time)
                                .setTextColor(context.resources.getColor(R.color.color_ba6312))
                            containerView.findViewById<TextView>(R.id.tv_vip_price)
                                .setTextColor(context.resources.getColor(R.color.color_ba6312))
                            containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit)
                                .setTextColor(context.resources.getColor(R.color.color_ba6312))
                        } else {
                            //未选中
                            containerView.findViewById<ConstraintLayout>(R.id.csl_vip_select)
                                .setBackgroundResource(R.drawable.shap_privilege_vip_info_normal_bg)
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.drawable.shap_privilege_vip_small_tip_normal)
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setTextColor(context.resources.getColor(R.color.color_8A5C44))
                            containerView.findViewById<TextView>(R.id.tv_privilege_time)
                                .setTextColor(context.resources.getColor(R.color.color_343434))
                            containerView.findViewById<TextView>(R.id.tv_vip_price)
                                .setTextColor(context.resources.getColor(R.color.color_343434))
                            containerView.findViewById<TextView>(R.id.tv_vip_privilege_price_unit)
                                .setTextColor(context.resources.getColor(R.color.color_343434))
                        }
                    }
                    // The listener captures this bind's position and itemData, so a click acts on
                    // the item that was bound here.
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (!itemData.isBuy) {
                                return
                            }
                            // Stores the clicked item's type and price as the current choice
                            // before asking the server for the price to show.
                            vip_type = "" + itemData.vipType
                            price = "" + itemData.price
                            getDifferPrice(vip_type)
                            // Exactly one flag ends up true, the one at the clicked position,
                            // which keeps the list single-select.
                            val list = vipadaper.originalData
                            for (i in 0..list.size - 1) {
                                list[i].select = (position == i)
                            }
                            // A full refresh rebinds every card so the old choice loses its
                            // highlight and the new one gains it.
                            vipadaper.notifyDataSetChanged()
                        }
                    })

                }
            }
            recycle_vip.adapter = vipadaper
            // Binding happens only after the adapter holds the list.
            vipadaper.applyNewData(vipList)
        }
    }

    /**
     * 获取差价
     */
    fun getDifferPrice(vipType:String) {
        // When infoSave is null the template gives the id argument the text "null".
        val infoSave = App.app.infoSave
        ApiMethods.instance.get_pay_price("${infoSave?.id}",
            vipType, "",
            object : BaseObserver<String>(null) {

                override fun doOnNext(data: String) {
                    Log.e("JP", "---------get_pay_type------------->doOnNext: $data")
                    try {
                        // The response is parsed as GetPayTypeBean; any parse error or missing
                        // field is caught and logged, leaving the price text as it was.
                        val vipRenewDealBean = Gson().fromJson(data, GetPayTypeBean::class.java)
                        tv_price_select_content.setText("¥" + vipRenewDealBean.data.price)
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                    }
                }
                // Network errors are only logged; the shown price does not change.
                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                }
            })
    }

    /**
     * cl_price and cl_price_select also route here but have no branch, so tapping them does
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_cancel -> {
                //弹框消失
                this.cancel()
                setDialogMaidianMethod()
            }

            R.id.cl_wx_pay ->{
                // Fixed-price mode sends "3732" with no parameters; list mode sends "3733" with s0
                // set to "0" for this button and "1" for the other, plus s1 when a path is stored.
                if(typeS0==0){
                    BuryUtils.getInstance(activity).setBury("3732")
                }else{
                    val buryHashMap:HashMap<String,String> = HashMap()
                    buryHashMap.put("s0","0")
                    addParmMethod(buryHashMap)
                    BuryUtils.getInstance(activity).setOtherBury("3733",buryHashMap)
                }

                // The callback runs before the dialog closes, with 0 as the first value for this
                // area and the vip type chosen at that moment.
                val bean = PrivilegePayCallBackData(0,vip_type)
                callBack.onItemClick(bean)
                this.cancel()
                setDialogMaidianMethod()
            }

            R.id.cl_ail_pay ->{
                if(typeS0==0){
                    BuryUtils.getInstance(activity).setBury("3732")
                }else{
                    val buryHashMap:HashMap<String,String> = HashMap()
                    buryHashMap.put("s0","1")
                    addParmMethod(buryHashMap)
                    BuryUtils.getInstance(activity).setOtherBury("3733",buryHashMap)
                }
                // Same flow as the other payment area, but the bean carries 1 as its first value.
                val bean = PrivilegePayCallBackData(1,vip_type)
                callBack.onItemClick(bean)
                this.cancel()
                setDialogMaidianMethod()
            }
        }
    }


    /**
     * 弹框关闭后埋点上报
     */
    private fun setDialogMaidianMethod() {
        // Nothing is reported when the stored path is missing or empty.
        var pathBuilder = activity.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("TEQUAN_LUJING", "")
        if (!pathBuilder.isNullOrEmpty()) {
            val now_time = (System.currentTimeMillis() / 1000).toInt()
            val buryHashMap: HashMap<String, String> = HashMap()
            buryHashMap.put("s0", pathBuilder.toString())
            // i1 is whole seconds since construction: if startTimeDialog is 1000 and now is 1045,
            // it sends "45".
            buryHashMap.put("i1", (now_time - startTimeDialog).toString())
            BuryUtils.getInstance(context).setOtherBury("4553", buryHashMap)
        }
    }


    /**
     * 增加埋点方法
     */
    private fun addParmMethod(buryHashMap: MutableMap<String, String>) {
        // Adds s1 only when a path is stored, so "3733" events without one carry just s0.
        var pathBuilder = activity.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("TEQUAN_LUJING", "")
        if (!pathBuilder.isNullOrEmpty()) {
            buryHashMap.put("s1", pathBuilder.toString())
        }
    }
}
