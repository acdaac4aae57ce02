/*
 * Shows a one-screen questionnaire. initView fills preList with the option texts and moves one of
 * the first six to the top. initData wraps these texts as unselected QuestionBean rows in a
 * QuestionAdapter inside a vertical RecyclerView. Each row click updates the matching row and
 * recomputes isLight, which sets the submit button's look and gates both submitting and the return
 * button's report. Both paths record the selected contents under event 6509 and store a flag keyed
 * by the user's uniqueId; submit also shows the completion panel and closes after five seconds.
 */
package com.daltarel.activity.NewYearActivity

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.NewYearActivity.adapter.QuestionAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SpUtilExceptUser
import java.util.HashMap
import java.util.Random

class QuestionnaireOrignActivity:BaseActivity(), View.OnClickListener {
    lateinit var mainAdapter: QuestionAdapter
    /**
     * True when at least one row is selected. It is recomputed on every row click and checked by
     * onClick before any submit or report.
     */
    var isLight: Boolean=false
    /**
     * Option texts in display order. initView fills and reorders it, and getListData reads it
     * once.
     */
    var preList = mutableListOf<String>()


    override fun getLayoutId(): Int {
        return R.layout.activity_questionnaire_orign
    }

    override fun initData() {
        BuryUtils.getInstance(application).setBury("6508")
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.cycle_request).layoutManager = layoutManager

        mainAdapter = QuestionAdapter(
            this,
            object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    // Reset before the scan, so isLight ends true only if some row is still
                    // selected after this click's update.
                    isLight = false
                    data as QuestionBean
                    LogUtils.e("点击了： ${data.content}  ----> ${data.selecte}")
                    for (i in mainAdapter.list) {
                        // Rows are matched by their content text, so options with duplicate texts
                        // would all take the clicked state.
                        if (i.content == data.content) {
                            i.selecte = data.selecte
                        }
                        if (i.selecte) {
                            isLight = true
                        }
                    }
                    // Redraws every row so the views match the updated selection flags.
                    mainAdapter.notifyDataSetChanged()
                    if (isLight) {
                        findViewById<TextView>(R.id.submit_questionaire).setBackgroundResource(R.drawable.bg_questionnaire_blue)
                    } else {
                        findViewById<TextView>(R.id.submit_questionaire).setBackgroundResource(R.drawable.bg_questionnaire_blue_nore)
                    }
                }
            }
        )
        findViewById<RecyclerView>(R.id.cycle_request).adapter = mainAdapter
        // preList must already be filled by initView at this point; otherwise the list starts
        // empty.
        mainAdapter.setContentData(getListData())
    }

    /**
     * Turns each option into an unselected QuestionBean, keeping preList's order.
     */
    private fun getListData(): List<QuestionBean> {
        val list = mutableListOf<QuestionBean>()
        val size = preList.size
        for (i in 0 until size) {
            list.add(QuestionBean(preList[i], false))
        }
        return list
    }

    override fun initView() {
        super.setStatusBarColor(resources.getColor(R.color.color_354DFF),false)
        findViewById<TextView>(R.id.submit_questionaire).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_return).setOnClickListener(this)
        preList.add("妙书")
        preList.add("百度")
        preList.add("小红书")
        preList.add("微信")
        preList.add("抖音")
        preList.add("朋友推荐")
        preList.add("其他")
        // Move a random one of the first six options to the top
        val nextInt = Random().nextInt(6)
        // nextInt(6) gives 0 to 5, so the seventh option always stays last. For example, 2 moves
        // the third option to index 0 and shifts the first two down by one.
        val element = preList[nextInt]
        preList.removeAt(nextInt)
        preList.add(0, element)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit_questionaire -> {
                // With nothing selected, a tap on submit does nothing.
                if (isLight) {
                    submitQuestFun()
                }
            }
            R.id.iv_return -> {
                // The return button reports only when something is selected and closes the
                // activity either way. Here s1 is "3", while submit sends "2".
                if (isLight){
                    val sb = StringBuilder()
                    for (i in mainAdapter.list) {
                        if (i.selecte) {
                            // Each selected content is followed by a comma, so two picks A and B
                            // give "A,B," with a trailing comma.
                            sb.append(i.content).append(",")
                        }
                    }
                    val map = HashMap<String, String>()
                    map["s0"] = sb.toString()
                    map["s1"] = "3"
                    BuryUtils.getInstance(application).setOtherBury("6509", map)
                    SpUtilExceptUser.putBoolean(this, App.app.infoSave?.uniqueId, true)
                }
                finish()
            }
        }
    }

    /**
     * Swaps the question panel for the completion panel and saves the flag. It then reports the
     * selections with s1 "2" and starts a timer that ticks every second and finishes the activity
     * after five seconds.
     */
    private fun submitQuestFun(){
        findViewById<ConstraintLayout>(R.id.cl_quest).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_complete).visibility = View.VISIBLE
        SpUtilExceptUser.putBoolean(this, App.app.infoSave?.uniqueId, true)
        val sb = StringBuilder()
        for (i in mainAdapter.list) {
            if (i.selecte) {
                sb.append(i.content).append(",")
            }
        }
        val map = HashMap<String, String>()
        map["s0"] = sb.toString()
        map["s1"] = "2"
        BuryUtils.getInstance(application).setOtherBury("6509", map)
        object : CountDownTimer(5000,1000){
            override fun onFinish() {
                finish()
            }

            override fun onTick(p0: Long) {
                LogUtils.e("$p0")
            }

        }.start()
    }
}
