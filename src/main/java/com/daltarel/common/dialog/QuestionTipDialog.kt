/*
 * Shows a full-height bottom-sheet survey. The user taps one of eleven options labelled 0 to 10,
 * which reveals a text box and a submit button. Closing or submitting packs the type, the typed
 * text and the tapped position into a QuestionSubmitBean, hands it to callBack, then cancels the
 * dialog. The field index links the adapter's click handler to showCompletefun. showUi must run
 * after all views are found, because it binds the RecyclerView.
 */
package com.daltarel.common.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp

class QuestionTipDialog : BottomSheetDialog, View.OnClickListener {
    lateinit var img_cancel: ImageView
    lateinit var question_submit: TextView
    private var callBack: OnclickCallBack
    var activity: Activity
    lateinit var edit: AppCompatEditText
    lateinit var tv_tp: TextView
    lateinit var cl_edit: ConstraintLayout
    lateinit var recycle_question_option: RecyclerView
    lateinit var vipadaper: SimpleBaseAdapter<QuestionBean>
    lateinit var tvwwwww: TextView
    /**
     * Filled by showUi with eleven unselected QuestionBean items and then given to the adapter.
     */
    var list: MutableList<QuestionBean> = ArrayList()
    /**
     * Position of the last tapped option. It stays 0 if nothing was tapped, so closing at once
     * reports 0.
     */
    var index = 0

    constructor(context: Activity, callBack: OnclickCallBack) : super(context) {
        this.callBack = callBack
        activity = context
        val view = layoutInflater.inflate(R.layout.dialog_question_tip_layout, null)
        img_cancel = view.findViewById(R.id.img_cancel)
        img_cancel.setOnClickListener(this)
        question_submit = view.findViewById(R.id.question_submit)
        question_submit.setOnClickListener(this)
        edit = view.findViewById(R.id.edit)
        tv_tp = view.findViewById(R.id.tv_tp)
        cl_edit = view.findViewById(R.id.cl_edit)
        recycle_question_option = view.findViewById(R.id.recycle_question_option)
        tvwwwww = view.findViewById(R.id.tvwwwww)
        showUi()
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        //设置为false则不能通过点击"返回键"取消
        this.setCancelable(false)

        // The parent exists only after setContentView. BottomSheetBehavior.from takes the sheet
        // container that wraps the inflated view.
        val parent: View = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // A peek height equal to the full screen height makes the sheet open fully instead of
        // partly.
        behavior.peekHeight = windowHeight // 设置自定义高度
    }

    /**
     * @return 屏幕高度（像素）
     */
    private val windowHeight: Int
        private get() = context.resources.displayMetrics.heightPixels

    private fun showUi() {
        //埋点
        var bury: MutableMap<String, String> = mutableMapOf()
        BuryUtils.getInstance(activity).setBury("5787")

        // Stores true under this key each time the dialog is built.
        SharePreferenceHelp(activity)?.setBooleanValue("wenjuandialog", true)


        list.clear()
        // Builds labels "0" through "10", eleven items, none selected.
        for (item in 0 until 11) {
            val questionBean = QuestionBean(item.toString(), false)
            list.add(questionBean)
        }
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_question_option.layoutManager = linearLayoutManager
        vipadaper = object : SimpleBaseAdapter<QuestionBean>(activity, R.layout.item_question_layout) {
            override fun bindData(containerView: View, position: Int, itemData: QuestionBean) {
                // Splits the screen width, minus 45 dp of margin, evenly across the eleven cells.
                // For example, if the screen is 1080 px and dip2px returns 135, each cell is 945 /
                // 11 = 85.9, truncated to 85 px.
                val f = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 45f)) / 11.toFloat()

                containerView.findViewById<TextView>(R.id.tv_title_question).layoutParams.width = f.toInt()
                containerView.findViewById<TextView>(R.id.tv_title_question).text = itemData.content
                if (itemData.selecte) {
                    containerView.findViewById<TextView>(R.id.tv_title_question).setBackgroundResource(R.drawable.shape_question_option_item_select_bg)
                    containerView.findViewById<TextView>(R.id.tv_title_question).setTextColor(context.getColor(R.color.white))
                } else {
                    containerView.findViewById<TextView>(R.id.tv_title_question).setBackgroundResource(R.drawable.shape_question_option_item_bg)
                    containerView.findViewById<TextView>(R.id.tv_title_question).setTextColor(context.getColor(R.color.color_202020))
                }
                // A tap records the position, marks only that item as selected, and reveals the
                // input area. notifyDataSetChanged then rebinds every row, so the previous
                // highlight is cleared.
                containerView.setOnClickListener {
                    index = position
                    val mutableListData = vipadaper.originalData
                    val size = vipadaper.originalData.size
                    for (item in 0 until size) {
                        if (position == item) {
                            mutableListData[item].selecte = true
                        } else {
                            mutableListData[item].selecte = false
                        }
                    }
                    showQuestionMessageFun()
                    vipadaper.notifyDataSetChanged()
                }

            }
        }
        recycle_question_option.adapter = vipadaper
        vipadaper.applyNewData(list)
    }

    /**
     * Shows the text box and the submit button. Focus on the box shows tvwwwww, and loss of focus
     * hides it. Every text change rewrites the remaining-characters hint and switches the submit
     * button between enabled and greyed out.
     */
    fun showQuestionMessageFun() {
        cl_edit.visibility = View.VISIBLE
        question_submit.visibility = View.VISIBLE
        edit.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            LogUtils.e("dfsdfdsfdsfdsfdsfds:   " + hasFocus)
            if (hasFocus) {
                tvwwwww.visibility = View.VISIBLE
            } else {
                tvwwwww.visibility = View.GONE
            }

        })
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtils.e("wenzi: ${s}     start: ${start}     before: ${before}     count: ${count}")

                // The remaining count is 50 minus the current length. For example, 12 typed
                // characters show 38.
                tv_tp.text = "还能输入" + (50 - s!!.length) + "字"
                // When the box is empty, submit is greyed out and made
                // unclickable.
                if (s.isEmpty()) {
                    question_submit.setBackgroundResource(R.drawable.bg_question_button_normal)
                    question_submit.isClickable = false
                } else {
                    question_submit.setBackgroundResource(R.drawable.bg_question_button)
                    question_submit.isClickable = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * The close icon maps to type 1 and the submit button to type 2.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_cancel -> {
                showCompletefun(1)
            }
            R.id.question_submit -> {
                showCompletefun(2)
            }
        }
    }

    /**
     * Type 1 always reports and cancels, even with empty text. Type 2 only acts when the text is
     * non-empty, so an empty submit does nothing. Both types log an event with s0 as index and s1
     * as text, under a different event id for each type.
     */
    private fun showCompletefun(type: Int) {

        var text = edit.text.toString()
        if (type == 1) {
            var bury: MutableMap<String, String> = mutableMapOf()
            bury.put("s0", index.toString())
            bury.put("s1", text.toString())
            BuryUtils.getInstance(activity).setOtherBury("5788", bury)
            var submitBean = QuestionSubmitBean(type, text, index)
            callBack.onItemClick(submitBean)
            cancel()
        } else {
            // This length check repeats the isClickable guard set by the text watcher.
            if (text.length > 0) {
                var bury: MutableMap<String, String> = mutableMapOf()
                bury.put("s0", index.toString())
                bury.put("s1", text.toString())
                BuryUtils.getInstance(activity).setOtherBury("5789", bury)
                var submitBean = QuestionSubmitBean(type, text, index)
                callBack.onItemClick(submitBean)
                cancel()
            }
        }
    }

}
