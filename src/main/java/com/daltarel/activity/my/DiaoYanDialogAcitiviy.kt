/*
 * Survey dialog screen built on BaseActivity's getLayoutId, initView and initData hooks. initView
 * wires the buttons and a two-column grid of QuestionAdapter1, initData fills that grid, and
 * onClick sends the answers. The adapter's callback keeps selectNum, which gates submission. The
 * record request and the gift request run one after the other, and both register with
 * mDisposables.
 */
package com.daltarel.activity.my

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.NewYearActivity.adapter.QuestionAdapter1
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.netApi.ApiNewMethods

/**
 * description	：调研弹窗页面
 * The options come from R.array.diaoyan_options. Submitting, with at least one option chosen,
 * records the questionnaire (tid and the chosen options, comma-joined) and then asks for its gift;
 * the thank-you panel shows for 3 seconds before the dialog closes.
 */
class DiaoYanDialogAcitiviy : BaseActivity(), View.OnClickListener {
    /**
     * The ARouter injector may set this to null; submitQuestFun sends "" in that case.
     */
    var tid: String? = ""
    /**
     * Assigned in initView, so initData and submitQuestFun need initView to have run first, or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var mainAdapter: QuestionAdapter1
    // Number of options chosen, as QuestionAdapter1 reports it.
    var selectNum = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_diaoyan_dialog
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.submit_questionaire).setOnClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycle)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        mainAdapter = QuestionAdapter1(this, object : OnclickCallBack {
            override fun onItemClick(data: Any?) {
                // The callback's data is cast to Int, so the adapter must pass the count; any
                // other type throws ClassCastException.
                selectNum = data as Int
                val submit = findViewById<TextView>(R.id.submit_questionaire)
                submit.text = "提交(已选$selectNum)"
                // A count of 0 picks the background for nothing chosen, and any higher count picks
                // the active one; with two options chosen the label reads 提交(已选2).
                if (selectNum == 0) {
                    submit.setBackgroundResource(R.drawable.bg_questionnaire_blue_nore)
                } else {
                    submit.setBackgroundResource(R.drawable.bg_questionnaire_blue)
                }
            }
        })
        recyclerView.adapter = mainAdapter
    }

    override fun initData() {
        val list = mutableListOf<QuestionBean>()
        // Every option starts unselected, which matches selectNum's starting 0.
        for (content in resources.getStringArray(R.array.diaoyan_options)) {
            list.add(QuestionBean(content, false))
        }
        mainAdapter.setContentData(list)
        mainAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_close -> finish()
            R.id.submit_questionaire -> {
                // Taps are ignored until at least one option is chosen.
                if (selectNum > 0) {
                    submitQuestFun()
                }
            }
        }
    }

    private fun submitQuestFun() {
        // Sends the content of each option whose selecte is true, in list order; choosing A and C
        // gives "A,C".
        ApiNewMethods.instance.requestQuestionFun(tid ?: "", mainAdapter.list.filter { it.selecte }.joinToString(",") { it.content }, object : BaseNewObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                // The gift is requested only after the questionnaire has been recorded. If the
                // first request fails, a toast shows and no gift is requested.
                requestGiftFun()
            }

            override fun doOnError(e: Throwable) {
                showToast(e.message.toString())
            }
        })
    }

    private fun requestGiftFun() {
        ApiNewMethods.instance.requestGift(object : BaseNewObserver<Any>(mDisposables) {
            override fun doOnNext(t: Any) {
                findViewById<LinearLayout>(R.id.ll_question).visibility = View.GONE
                findViewById<TextView>(R.id.tv_complete).visibility = View.VISIBLE
                // Counts 3000 ms in 1000 ms ticks. The ticks do nothing; only onFinish acts.
                object : CountDownTimer(3 * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        finish()
                    }
                }.start()
            }

            override fun doOnError(e: Throwable) {
                showToast(e.message.toString())
            }
        })
    }
}
