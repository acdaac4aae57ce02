package com.daltarel.frags

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.QuestionTipCompleteDialog
import com.daltarel.common.dialog.QuestionTipDialog
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.popuwindows.Solve7PopupWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONArray

class SearchFragment : BaseFragment(), View.OnClickListener {
    var keyword: String = ""
    private val preferences: SharePreferenceHelp by lazy { SharePreferenceHelp(requireContext()) }
    override fun getLayoutId(): Int {
        return com.daltarel.R.layout.fragment_search;
    }
    private val history: MutableList<String> = ArrayList()

    lateinit var popupWindowzh: PopupWindow

    var color: String = ""
    var tag_id: String = ""
    var newOrhot = "default"
    var ratio = ""
    var page = 0
    val pagesize = "10"

    var time: Int = 0
    private lateinit var handler: Handler
    /**
     * Set back to 0 by the popup's dismiss listener.
     */
    private var zhpxFlag: Int = 0                //zhpxFlag:0->未点开，1->已点开
    var str2: String = ""

    private fun tabSearch() {
        // Codes are appended in a fixed order (4, 2, 3, 1), whatever order the filters were tapped
        // in.
        var s = ""
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_free).isSelected) {
            s += "_4"
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_down_vip).isSelected) {
            s += "_2"
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_person_vip).isSelected) {
            s += "_3"
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_company_vip).isSelected) {
            s += "_1"
        }

        // Drops the leading underscore, so free plus personal VIP gives "_4_3" and then "4_3".
        // With nothing selected, str2 stays empty.
        str2 = if (s != "" && s.isNotEmpty()) {
            s.substring(1, s.length)
        } else {
            s
        }
        // Any change of filter starts again from the first page.
        page = 1
        // The refresh header is started and then finished right away; the data itself comes from
        // the getSearchData call below.
        requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_content_result).scrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).finishRefresh()
        getSearchData(
                str2,
                true,
                keyword,
                page.toString(),
                pagesize,
                newOrhot,
                tag_id,
                ratio
        )
    }

    /**
     * 创建下拉菜单PopupWindow
     */
    private fun showzhpxPopoWindow(view: LinearLayout) {
        val popView = LayoutInflater.from(requireActivity()).inflate(com.daltarel.R.layout.zhpx_dropdown_popupwindow, null)
        popupWindowzh = Solve7PopupWindows(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//后两个参数是width和height
        popupWindowzh.setContentView(popView)//设置包含视图
        popupWindowzh.setClippingEnabled(false)
        popupWindowzh.isFocusable = true
        popupWindowzh.setBackgroundDrawable(BitmapDrawable())
        popupWindowzh.setOutsideTouchable(false)
        if (popupWindowzh.isShowing) {
            popupWindowzh.dismiss()
        }
        popupWindowzh.showAsDropDown(view, 0, 0)

        // Highlights the current sort in red by reading the label text. Only "最新" and "综合排序" are
        // matched, so those strings must stay the same as the ones written at 144 and 179.
        if (requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text.toString() == "最新") {
            popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
            popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text.toString() == "综合排序") {
            popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
            popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
        }

        popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 7943 is logged for either sort choice. The choice-specific event carries the
                // typed text under "s0" only when the box is not empty.
                BuryUtils.getInstance(requireActivity()).setBury("7943")
                val s = requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).text.toString()
                if (!TextUtils.isEmpty(s)) {
                    val param = mutableMapOf<String, String>()
                    param["s0"] = s
                    BuryUtils.getInstance(requireActivity()).setOtherBury("4328", param)
                } else {
                    BuryUtils.getInstance(requireActivity()).setBury("4328")
                }
                // "default" pairs with the label "综合排序", and the label is what the next popup
                // reads back.
                newOrhot = "default"
                page = 1
                popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
                popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).autoRefresh()
                requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_content_result).scrollToPosition(0)
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).finishRefresh()
                getSearchData(
                        str2,
                        true,
                        keyword,
                        page.toString(),
                        pagesize,
                        newOrhot,
                        tag_id,
                        ratio
                )
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text = "综合排序"
                requireView().findViewById<ImageView>(com.daltarel.R.id.zhpx_image).setImageDrawable(resources.getDrawable(com.daltarel.R.mipmap.ic_choose_un_down))
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                popupWindowzh.dismiss()
            }
        })

        popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(requireActivity()).setBury("7943")
                val s = requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).text.toString()
                if (!TextUtils.isEmpty(s)) {
                    val param = mutableMapOf<String, String>()
                    param["s0"] = s
                    BuryUtils.getInstance(requireActivity()).setOtherBury("1555", param)
                } else {
                    BuryUtils.getInstance(requireActivity()).setBury("1555")
                }
                // "bytime" pairs with the label "最新".
                newOrhot = "bytime"
                page = 1
                popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).autoRefresh()
                requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_content_result).scrollToPosition(0)
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).finishRefresh()
                getSearchData(
                        str2,
                        true,
                        keyword,
                        page.toString(),
                        pagesize,
                        newOrhot,
                        tag_id,
                        ratio
                )
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text = "最新"
                requireView().findViewById<ImageView>(com.daltarel.R.id.zhpx_image).setImageDrawable(resources.getDrawable(com.daltarel.R.mipmap.ic_choose_un_down))
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                popupWindowzh.dismiss()
            }
        })

        // Puts the arrow and label color back whenever the popup closes, by any route, and marks
        // it closed through zhpxFlag.
        popupWindowzh.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<ImageView>(com.daltarel.R.id.zhpx_image).setImageResource(com.daltarel.R.mipmap.ic_choose_un_down)
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).setTextColor(resources.getColor(com.daltarel.R.color.color_333333))
                zhpxFlag = 0
                // Keyboard hiding runs before clearFocus, while the search box may still hold
                // focus.
                hideSoftKeyboard(activity!!)
                requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).clearFocus()
                popupWindowzh.dismiss()
            }
        })
        // Tapping the zh_l area of the popup closes it.
        popView.findViewById<LinearLayout>(com.daltarel.R.id.zh_l).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindowzh.dismiss()
            }
        })
    }

    /**
     * 隐藏软键盘
     */
    private fun hintInputSystem() {
        val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the search box, so the box does not need to have focus.
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).windowToken, 0)
    }

    /**
     * 添加本地添加历史搜索记录
     */
    private fun addHistoryTag() = if (keyword == "null") {
    } else {
        // Runs before the cap and dedup below, so both work on history as this call leaves it.
        toAddHistoryTagData()
        //不超过10个
        if (history.size > 9) {
            history.removeAt(history.size - 1)
        }
        //去重
        for (index in 0 until history.size) {
            if (keyword == history[index]) {
                history.removeAt(index)
                break
            }
        }
        // The newest keyword always goes to index 0, and the whole list is saved as a JSON array
        // under "tag".
        history.add(0, keyword)
        val jsonArray = JSONArray(history)
        preferences.setStringValue("tag", jsonArray.toString())
    }

    private fun doSearchWork() {
        // A new search always starts at page 1 and replaces the tag list with the result pane.
        page = 1
        requireView().findViewById<View>(com.daltarel.R.id.cl_result).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(com.daltarel.R.id.img_back).visibility = View.GONE
        requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_search_tag).visibility = View.GONE
        getSearchData(
                str2,
                true,
                keyword,
                page.toString(),
                pagesize,
                newOrhot,
                tag_id,
                ratio
        )
    }

    /**
     * handler is lateinit, so it must be assigned before onResume, or the read throws.
     */
    override fun onResume() {
        super.onResume()
        if (SpUtil.getNeedHandle(requireActivity())) {
            time = AppTime.SEARCH
            // Message 0 is sent on resume and message 1 on pause (see onPause).
            handler.sendEmptyMessage(0)
        }
        val needReqWenJuan = SpUtil.getBoolean(requireActivity(), "searchOrhome", false)
        if (needReqWenJuan) {
            // The flag is cleared before the prompt, so each time it is set yields at most one
            // prompt.
            SpUtil.putBoolean(requireActivity(), "searchOrhome", false)
            showRequestQuestionnaire()
        }
        isShowQuestFloatViewFun()
    }

    private fun showRequestQuestionnaire() {
        val isShowWenJuan = SpUtil.getBoolean(requireActivity(), "isShowWenJuan", false)
        val localShowWenJuan = SharePreferenceHelp(activity!!).getBooleanValue("LocalShowWenJuan")
        //如果isShowWenJuan为true，说明进行弹窗填写问卷
        if (!localShowWenJuan && isShowWenJuan) {
            QuestionTipDialog(activity!!, object : OnclickCallBack {
                override fun onItemClick(any: Any?) {
                    val submitBean = any as QuestionSubmitBean
                    requestQuestionFun(submitBean)
                }
            }).show()
        }
    }

    private fun requestQuestionFun(submitBean: QuestionSubmitBean) {
        // The observer gets this fragment and mDisposables, so the request is tied to their
        // lifetime.
        ApiNewMethods.instance.requestQuestionnaire(submitBean.index.toString(), submitBean.content, RequestQuestionObserver(this, submitBean, mDisposables))
    }

    /**
     * Shows the completion dialog. It needs the fragment attached, because activity!! throws
     * otherwise.
     */
    fun showCompletefun() {
        QuestionTipCompleteDialog(activity!!).show()
    }

    override fun onPause() {
        super.onPause()
        handler.sendEmptyMessage(1)
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val localView = activity.currentFocus
        // Does nothing if no view in the activity has focus.
        if (localView != null) {
            val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imm.hideSoftInputFromWindow(localView.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    companion object
}
