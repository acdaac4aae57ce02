package com.daltarel.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.adapter.SearchTabListAdapter
import com.daltarel.bean.ExpectListBean
import com.daltarel.bean.LoginUserTemBeanNew
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.CenterToast
import com.daltarel.h5.H5EditorActivity
import com.daltarel.netApi.ApiNewMethods

/**
 * Covers the deprecated resources.getColor(int) calls used throughout.
 */
@Suppress("DEPRECATION")
class SearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var class_id: String
    lateinit var newOrhot: String
    lateinit var ratio: String
    lateinit var color: String
    lateinit var str2: String
    lateinit var tag_id: String
    var mType = 0
    lateinit var mReq3: SearchReq3

    lateinit var pagesize: String
    private var page = 1

    lateinit var mImageViewColor: ImageView
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null

    //摸底题该查看ID
    var ffqId: String? = null

    //摸底题状态
    var ffqVal: String? = null

    lateinit var keyword: String

    private lateinit var searchTabListAdapter: SearchTabListAdapter


    internal fun requestNetExpectList() {
        // The trimmed search text is sent. Trailing spaces never reach the request.
        ApiNewMethods.instance.requestNetExpectList(findViewById<EditText>(R.id.edit_search).text.toString().trim() + "", object : BaseNewObserver<ExpectListBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("dev", "期待" + e.message)
                findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                // Counts as the default filter state only when every field holds these exact
                // values; clearSearch produces them only when the first tab's class_id is "0_0_0".
                if (mType == 3 && "" == ratio && "" == color && "" == str2
                        && "default" == newOrhot && "0_0_0" == class_id) {
                    //默认
                    findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE
                }
                findViewById<View>(R.id.lyout_expect).visibility = View.GONE
            }

            override fun doOnNext(exportListBean: ExpectListBean) {
                Log.e("dev", "期待" + exportListBean.toString())
                val exportList = exportListBean.list
                if (exportList != null && exportList.size > 0) {
                    findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                    findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                    findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
                    findViewById<View>(R.id.lyout_expect).visibility = View.VISIBLE
                    // Replaces the list contents instead of appending, so each response fully
                    // replaces the earlier suggestions.
                    mListExpect.clear()
                    mListExpect.addAll(exportList)
                    // Throws if mAdapterExpect has not been assigned by the time a non-empty
                    // response arrives.
                    mAdapterExpect!!.notifyDataSetChanged()
                } else {
                    findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                    // Same default-state test as the error path. An empty or null list is handled
                    // like a failed request.
                    if (mType == 3 && "" == ratio && "" == color && "" == str2
                            && "default" == newOrhot && "0_0_0" == class_id) {
                        //默认
                        findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE
                    }
                    findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                }
            }
        })
    }


    /**
     * 跳转到预览页面
     */
    private fun setJumpYuLanMethod(dataBean: LoginUserTemBeanNew.ListBean) {
        val intent = Intent()
        intent.setClass(this, H5EditorActivity::class.java)
        // Concatenating with "" turns a null field into the text "null" rather than passing null.
        intent.putExtra(H5EditorActivity.H5_URL, "" + dataBean.shareLink)
        intent.putExtra(H5EditorActivity.H5_TITLE, "" + dataBean.title)
        intent.putExtra(H5EditorActivity.PIC_PREVIEW, "" + dataBean.preview)
        intent.putExtra(H5EditorActivity.UTID, "" + dataBean.id)
        intent.putExtra(H5EditorActivity.TYPE, "" + dataBean.templateType)
        this@SearchActivity.startActivity(intent)
    }


    /**
     * Also records the questionnaire tracking event every time it is called, whether or not the
     * float view is shown.
     */
    private fun isShowQuestFloatViewFun() {
        val questbury = HashMap<String, String>()
        questbury["s0"] = "3"
        //设置埋点（问卷）
        BuryUtils.getInstance(application).setOtherBury("6510", questbury)
        val boolean = SpUtil.getBoolean(this@SearchActivity, "scoreQShow", false)
        val haveclick = SpUtilExceptUser.getBoolean(this@SearchActivity, App.app.infoSave?.uniqueId, false)
        // Shown only when "scoreQShow" is on and this user's close flag is unset. Closing the view
        // sets that flag, which hides it on later calls.
        if (!haveclick && boolean) {
            findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.GONE
        }
    }


    /**
     * Resets sort, type, ratio, color, str2 and the four membership tabs to defaults. It does not
     * reset page, zhpxFlag or tag_id.
     */
    fun clearSearch() {
        for (i in searchTabListAdapter.getAllData().indices) {
            searchTabListAdapter.getAllData()[i].check = false
        }
        // Requires the tab adapter to hold at least one item, or getItem(0) fails.
        searchTabListAdapter.getItem(0).check = true
        searchTabListAdapter.notifyDataSetChanged()
        class_id = searchTabListAdapter.getItem(0).class_id
        newOrhot = "default"
        findViewById<TextView>(R.id.zhpx_tv).text = "综合排序"
        findViewById<ImageView>(R.id.lx_image).setImageResource(R.mipmap.ic_select_normal)
        findViewById<TextView>(R.id.lx_tv).setTextColor(resources.getColor(R.color.color_333333))
        mType = 3
        ratio = ""
        color = ""
        str2 = ""
        findViewById<TextView>(R.id.tv_free).isSelected = false
        findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_down_vip).isSelected = false
        findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_person_vip).isSelected = false
        findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_company_vip).isSelected = false
        findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))
    }

    /**
     * Toggles between 0 and 1 on each sort-header tap and chooses the up or down arrow icon.
     */
    var zhpxFlag = 0
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lyout_search_back -> {

                BuryUtils.getInstance(this).setBury("1687")
                this@SearchActivity.finish()
            }
            R.id.img_del_keyword -> {
                //清除keyword
                BuryUtils.getInstance(this).setBury("4861")
                findViewById<EditText>(R.id.edit_search).text.clear()
                findViewById<ImageView>(R.id.img_del_keyword).visibility = View.GONE
                findViewById<TextView>(R.id.tv_search_submit).setTextColor(resources.getColor(R.color.color_202020))
            }
            R.id.tv_search_submit -> {
                //搜索功能代码
                if (keyword.isEmpty()) {
                    CenterToast("搜索不能为空")
                } else {
                    // Filters are cleared before a new keyword search, so earlier filter choices
                    // never carry over into it.
                    clearSearch()
                    val map = LinkedHashMap<String,String>()
                    map["kw"] = keyword
                    BuryUtils.getInstance(this).setOtherBury("1564",map)
                    addHistoryTag()
                    doSearchWork()
                    findViewById<EditText>(R.id.edit_search).isFocusable = true
                    hintInputSystem()
                }
            }
            R.id.zhpx_linearlayout -> {
                BuryUtils.getInstance(this).setBury("7942")
                // The flag flips before the popup opens, so it reflects the header state that
                // applies while the popup is showing.
                if (zhpxFlag == 0) {
                    zhpxFlag = 1
                    findViewById<TextView>(R.id.zhpx_tv).setTextColor(resources.getColor(R.color.color_ff4555))
                    findViewById<ImageView>(R.id.zhpx_image).setImageResource(R.mipmap.ic_choose_up)
                } else {
                    zhpxFlag = 0
                    findViewById<ImageView>(R.id.zhpx_image).setImageResource(R.mipmap.ic_choose_un_down)
                    findViewById<TextView>(R.id.zhpx_tv).setTextColor(resources.getColor(R.color.color_333333))
                }
                hideSoftKeyboard(this@SearchActivity)
                showzhpxPopoWindow(findViewById(R.id.zhpx_linearlayout))
            }
            R.id.lx_linearlayout -> {
                BuryUtils.getInstance(this).setBury("7936")
                // Opening the type popup puts the sort header back into its unselected look, but
                // zhpxFlag is left as it is.
                findViewById<TextView>(R.id.zhpx_tv).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<ImageView>(R.id.zhpx_image).setImageResource(R.mipmap.ic_choose_un_down)
                hideSoftKeyboard(this@SearchActivity)
                showlxPopoWindow(findViewById(R.id.lx_linearlayout))
            }
            R.id.tv_reset -> {
                clearSearch()
                // Reset reloads from the first page with the cleared filters.
                page = 1
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
            }
            R.id.tv_free -> {
                // Each membership tab toggles its own selection on its own, so several can be
                // selected at once. tabSearch runs after the toggle so it sees the new state.
                if (findViewById<TextView>(R.id.tv_free).isSelected) {
                    findViewById<TextView>(R.id.tv_free).isSelected = false
                    findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_free).isSelected = true
                    findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_down_vip -> {
                if (findViewById<TextView>(R.id.tv_down_vip).isSelected) {
                    findViewById<TextView>(R.id.tv_down_vip).isSelected = false
                    findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_down_vip).isSelected = true
                    findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_person_vip -> {
                if (findViewById<TextView>(R.id.tv_person_vip).isSelected) {
                    findViewById<TextView>(R.id.tv_person_vip).isSelected = false
                    findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_person_vip).isSelected = true
                    findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_company_vip -> {
                if (findViewById<TextView>(R.id.tv_company_vip).isSelected) {
                    findViewById<TextView>(R.id.tv_company_vip).isSelected = false
                    findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_company_vip).isSelected = true
                    findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.iv_quest_close -> {
                // Slides the view 300 px to the right over 500 ms. fillAfter keeps it drawn at the
                // end position, but its visibility is not changed.
                val animation = TranslateAnimation(0F, 300F, 0f, 0f)
                animation.duration = 500
                animation.setInterpolator(this, android.R.anim.accelerate_interpolator)
                animation.fillAfter = true
                findViewById<ConstraintLayout>(R.id.cl_float).startAnimation(animation)
                // Keyed by the current user's uniqueId, so dismissing the float view only affects
                // this user.
                SpUtilExceptUser.putBoolean(this@SearchActivity, App.app.infoSave?.uniqueId, true)
                BuryUtils.getInstance(application).setBury("6507")
            }
            R.id.iv_quest -> {
                ARouter.getInstance().build("/view/QuestionnaireOrignActivity").navigation()
            }
        }
    }

    private fun colorShow(imageView: ImageView) {
        // Width left after 135 dp of fixed space, split into eight equal squares. For example, on
        // a 1080 px screen at density 3, 135 dp is 405 px, and (1080 − 405) / 8 ≈ 84 px per side.
        val mRootViewWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 135f))
        val mRootViewWidth2 = mRootViewWidth / 8

        val params = imageView.layoutParams
        // Width and height are set to the same value, so the swatch stays square.
        params.width = mRootViewWidth2.toInt()
        params.height = mRootViewWidth2.toInt()
        imageView.layoutParams = params

    }


}
