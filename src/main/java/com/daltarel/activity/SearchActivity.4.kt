package com.daltarel.activity

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.QuestionTipCompleteDialog
import com.daltarel.common.dialog.QuestionTipDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.popuwindows.Solve7PopupWindows
import kotlinx.android.synthetic.main.activity_search.*
import org.json.JSONArray

class SearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Sent unchanged as the ratio argument of every search request from this screen.
     */
    private var ratio: String? = "0"

    override fun onClick(v: View) {

        when (v.id) {
            R.id.iv_back_search -> {
                val map = mutableMapOf<String, String?>()
                map["s0"] = edit_search.text.toString()
                BuryUtils.getInstance(this).setBury("5658", map)
                finish()
            }
            R.id.tv_clean_text -> {
                val map = mutableMapOf<String, String?>()
                map["s0"] = edit_search.text.toString()
                BuryUtils.getInstance(this).setBury("3931", map)
                // The text is cleared before focus is requested, so the tag list is shown with an
                // empty box.
                edit_search.setText("")
                BuryUtils.getInstance(this).setBury("4517")
                edit_search.requestFocus()
                hintInputSystem()
                cl_result.visibility = View.GONE
                smartRefreshLayout.visibility = View.VISIBLE
                recycle_search_tag.visibility = View.VISIBLE
                // The history heading is shown only when there is at least one saved search.
                if (history.isNullOrEmpty()) {
                    search_title.visibility = View.GONE
                } else {
                    search_title.visibility = View.VISIBLE
                }
            }
            R.id.tv_free -> {
                setPage(1)
                str2 = ""
                if (tv_free.isSelected) {
                    tv_free.isSelected = false
                    tv_free.typeface = Typeface.DEFAULT
                } else {
                    tv_free.isSelected = true
                    tv_free.typeface = Typeface.DEFAULT_BOLD
                }
                tabSearch()
            }
            R.id.tv_down_vip -> {
                setPage(1)
                str2 = ""
                if (tv_down_vip.isSelected) {
                    tv_down_vip.isSelected = false
                    tv_down_vip.typeface = Typeface.DEFAULT
                } else {
                    tv_down_vip.isSelected = true
                    tv_down_vip.typeface = Typeface.DEFAULT_BOLD
                }
                tabSearch()
            }
            R.id.tv_person_vip -> {
                setPage(1)
                str2 = ""
                if (tv_person_vip.isSelected) {
                    tv_person_vip.isSelected = false
                    tv_person_vip.typeface = Typeface.DEFAULT
                } else {
                    tv_person_vip.isSelected = true
                    tv_person_vip.typeface = Typeface.DEFAULT_BOLD
                }
                tabSearch()
            }
            R.id.tv_company_vip -> {
                setPage(1)
                str2 = ""
                if (tv_company_vip.isSelected) {
                    tv_company_vip.isSelected = false
                    tv_company_vip.typeface = Typeface.DEFAULT
                } else {
                    tv_company_vip.isSelected = true
                    tv_company_vip.typeface = Typeface.DEFAULT_BOLD
                }
                tabSearch()
            }
            R.id.zh_l -> {

            }
            R.id.zhpx_ll -> {
                setPage(1)
                SpUtil.putBoolean(this, "settlDetailIsLoveFlag", false)
                // zhpxFlag is 1 while the sort popup is open and 0 otherwise. The popup's dismiss
                // listener also resets it to 0, so closing by Back or by tapping zh_l keeps the
                // flag in step.
                if (zhpxFlag == 0) {
                    zhpxFlag = 1
                    //弹出的是综合排序
                    showzhpxPopoWindow(zhpx_ll)
                    zhpx_tv.setTextColor(resources.getColor(R.color.color_ff0000))
                    zhpx_image.setImageDrawable(resources.getDrawable(R.mipmap.ic_choose_un_up))
                } else {
                    zhpxFlag = 0
                    zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                    zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                    popupWindowzh.dismiss()
                }
            }
            R.id.tab_one_result -> {
                setPage(1)
                clearTabAll()
                tab_one_text_result.typeface = Typeface.DEFAULT_BOLD
                tab_one_view_result.visibility = View.VISIBLE
                str2 = ""
                tabSearch()
            }
            R.id.tab_two_result -> {
                setPage(1)
                clearTabAll()
                str2 = "2"
                tabSearch()
                tab_two_text_result.typeface = Typeface.DEFAULT_BOLD
                tab_two_view_result.visibility = View.VISIBLE
            }
            R.id.tab_three_result -> {
                setPage(1)
                clearTabAll()
                str2 = "3"
                tabSearch()
                tab_three_text_result.typeface = Typeface.DEFAULT_BOLD
                tab_three_view_result.visibility = View.VISIBLE
            }
            R.id.tab_four_result -> {
                setPage(1)
                clearTabAll()
                str2 = "4"
                tabSearch()
                tab_four_text_result.typeface = Typeface.DEFAULT_BOLD
                tab_four_view_result.visibility = View.VISIBLE
            }
        }
    }
    /**tab的筛选*/
    private fun tabSearch() {

        // str2 is rebuilt from scratch using only the four filter toggles, so any value assigned
        // before this call is replaced. The order is fixed: free 4, download VIP 2, personal VIP
        // 3, company VIP 1. If none is selected, str2 stays "".
        str2 = ""
        if (tv_free.isSelected) {
            str2 = "${str2}_4"
        }
        if (tv_down_vip.isSelected) {
            str2 = "${str2}_2"
        }
        if (tv_person_vip.isSelected) {
            str2 = "${str2}_3"
        }
        if (tv_company_vip.isSelected) {
            str2 = "${str2}_1"
        }

        // 去掉开头的下划线
        if (str2 != "" && str2!!.isNotEmpty()) {
            // The guard keeps substring(1) from running on an empty string, where it would throw.
            // For example, free plus company selected gives "_4_1", which becomes "4_1".
            str2 = str2!!.substring(1, str2!!.length)
        }
        // Resets paging and scrolls to the top before querying, so the new filter always fetches
        // page 1 instead of appending to the old list.
        setPage(1)
        smartRefreshLayout.autoRefresh()
        recycle_content_result.scrollToPosition(0)
        smartRefreshLayout.finishRefresh()
        getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
    }
    /**综合排序下拉弹窗*/
    private fun showzhpxPopoWindow(view: LinearLayout?) {
        val popupWindowzhView = LayoutInflater.from(this).inflate(R.layout.zhpx_dropdown_popupwindow, null)
        // A new popup and a new view are built on every open, so the listeners below are
        // re-attached each time.
        popupWindowzh = Solve7PopupWindows(popupWindowzhView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindowzh.contentView = popupWindowzhView
        popupWindowzh.isClippingEnabled = false
        // Focusable so the popup receives key events and Back can close it. The empty background
        // drawable goes with this, so the window handles dismissal itself.
        popupWindowzh.isFocusable = true
        popupWindowzh.setBackgroundDrawable(BitmapDrawable())
        popupWindowzh.isOutsideTouchable = false //true菜单栏外面的布局可触摸,false不可触摸

        if (popupWindowzh != null && popupWindowzh.isShowing) {
            popupWindowzh.dismiss()
        }
        popupWindowzh.showAsDropDown(view, 0, 0)

        // The label text doubles as the current sort state. These strings must match the ones set
        // at 235 and 263, or neither option is highlighted.
        if (zhpx_tv.text.toString()=="最新"){
            popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_666666))
            popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_ff0000))
        }
        if (zhpx_tv.text.toString()=="综合排序") {
            popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_ff0000))
            popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_666666))
        }

        popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(this@SearchActivity).setBury("7943")
                val textA = edit_search.text.toString()
                // The search text is attached as s0 only when it is non-empty. Otherwise the event
                // is sent without a map.
                if (!TextUtils.isEmpty(textA)) {
                    val maptextA: MutableMap<String?, String?> = LinkedHashMap()
                    maptextA["s0"] = textA
                    BuryUtils.getInstance(this@SearchActivity).setOtherBury("4328", maptextA)
                }else{
                    BuryUtils.getInstance(this@SearchActivity).setBury("4328")
                }

                // newOrhot is passed to getSearchData as the sort key: "default" for the combined
                // order, "bytime" for newest first.
                newOrhot = "default"
                setPage(1)

                popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_ff0000))
                popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_666666))
                smartRefreshLayout.autoRefresh()
                recycle_content_result.scrollToPosition(0)
                smartRefreshLayout.finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
                zhpx_tv.text = "综合排序"
                zhpx_image.setImageDrawable(resources.getDrawable(R.mipmap.ic_choose_un_down))
                zhpx_tv.setTextColor(resources.getColor(R.color.color_666666))
                popupWindowzh.dismiss()
            }

        })
        popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(this@SearchActivity).setBury("7943")
                val textB = edit_search.text.toString()
                if (!TextUtils.isEmpty(textB)) {
                    val maptextB: MutableMap<String?, String?> = LinkedHashMap()
                    maptextB["s0"] = textB
                    BuryUtils.getInstance(this@SearchActivity).setOtherBury("1555", maptextB)
                }else{
                    BuryUtils.getInstance(this@SearchActivity).setBury("1555")
                }

                newOrhot = "bytime"
                setPage(1)

                popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_666666))
                popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_ff0000))
                smartRefreshLayout.autoRefresh()
                recycle_content_result.scrollToPosition(0)
                smartRefreshLayout.finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
                zhpx_tv.text = "最新"
                zhpx_image.setImageDrawable(resources.getDrawable(R.mipmap.ic_choose_un_down))
                zhpx_tv.setTextColor(resources.getColor(R.color.color_666666))
                popupWindowzh.dismiss()
            }

        })

        popupWindowzh.setOnDismissListener(object : PopupWindow.OnDismissListener {
            // This runs on every close path, including the explicit dismiss() calls, so the arrow,
            // text colour and zhpxFlag are restored in one place.
            override fun onDismiss() {
                zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                zhpxFlag = 0
                hideSoftKeyboard(this@SearchActivity)
                edit_search.clearFocus()
                popupWindowzh.dismiss()
            }
        })

        popupWindowzhView.findViewById<LinearLayout>(R.id.zh_l).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindowzh.dismiss()
            }
        })

    }
    /**隐藏软键盘*/
    private fun hintInputSystem() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit_search.windowToken, 0)
    }
    /**本地存数历史搜索和刷新界面*/
    private fun addHistoryTag() {

        // Keeps at most ten entries after the insert below. The newest entry sits at index 0 and
        // the oldest at the end, so the last item is the one dropped.
        if (history.size > 9) {
            //如果list大于9则必须移除一条把最新的数据加进去,最老的数据在最后
            history.removeAt(history.size - 1)
        }
        //循环list如果有和新加入搜索的数据重复就移除旧的数据
        for (i in 0 until history.size) {
            // Only the first match is removed. The break is also required because removeAt shifts
            // later items while the range was fixed at loop start, so continuing could index past
            // the end.
            if (keyword.equals(history.get(i))) {
                history.removeAt(i)
                break
            }
        }
        // The list is saved newest-first as a JSON array string under "tag", which holds the whole
        // history.
        history.add(0, keyword)
        val array = JSONArray(history)

        preferences.setStringValue("tag", array.toString())

    }
    /**刷新界面*/
    private fun doSearchWork() {
        setPage(1)
        cl_result.visibility = View.VISIBLE
        recycle_search_tag.visibility = View.GONE
        getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
    }

    override fun onResume() {
        super.onResume()

        // The handler gets message 0 here and message 1 in onPause, so the two always arrive as a
        // pair around the visible period.
        if (SpUtil.getNeedHandle(this)) {
            time = AppTime.SEARCH
            handler.sendEmptyMessage(0)
        }

        if (SpUtil.getBoolean(this, "searchOrhome", false)) {
            // The flag is cleared before the prompt, so each time it is set the questionnaire
            // check runs only once.
            SpUtil.putBoolean(this, "searchOrhome", false)
            showRequestQuestionnaire()
        }

        isShowQuestFloatViewFun()
    }

    private fun showRequestQuestionnaire() {

        val isShow = SpUtil.getBoolean(this, "isShowWenJuan", false)
        val isComplete = SharePreferenceHelp(this).getBooleanValue("LocalShowWenJuan")
        // 没有填写并且需要显示问卷时弹出
        if (!isComplete && isShow) {
            val dialogQuest = QuestionTipDialog(this, object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    // The dialog's callback data must be a QuestionSubmitBean, or this cast
                    // throws.
                    requestQuestionFun(data as QuestionSubmitBean)
                }
            })
            dialogQuest.show()
        }
    }

    private fun requestQuestionFun(data: QuestionSubmitBean) {
        // The request is tied to mDisposables. The completion dialog appears only on success.
        ApiNewMethods.instance.requestQuestionnaire(data.index.toString(), data.content, object : BaseNewObserver<Any>(mDisposables) {
            override fun onSuccess(t: Any?) {
                showCompletefun()
            }
        })
    }

    fun showCompletefun() {
        val dialogComplete = QuestionTipCompleteDialog(this)
        dialogComplete.show()
    }


    override fun onPause() {
        super.onPause()
        handler.sendEmptyMessage(1)
    }

    companion object

    //收起键盘
    private fun hideSoftKeyboard(activity: Activity) {
        // 如果window上有view获取焦点
        val currentFocus = activity.currentFocus
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (currentFocus != null) {
            // 拿到InputMethodManager
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm != null && imm.isActive) {
                imm.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }



    private val preferences: SharePreferenceHelp by lazy {
        SharePreferenceHelp(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }


}
