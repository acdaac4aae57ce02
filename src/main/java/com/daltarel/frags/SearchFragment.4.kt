package com.daltarel.frags

import android.app.Activity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtilExceptUser
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseFragment(), View.OnClickListener {
    private lateinit var extras: String

    //搜索关键字
    private lateinit var keyword: String

    private val pagesize = ""

    private lateinit var tag_id: String
    private lateinit var newOrhot: String
    private lateinit var ratio: String

    private var zhpxFlag = 0

    private var page = 1


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_search_submit -> {
                clearSearch()
                val map: MutableMap<String, String?> = mutableMapOf()
                // keyword, like the other lateinit fields, must be assigned before any click
                // reaches this code, or reading it throws UninitializedPropertyAccessException.
                map["kw"] = keyword
                BuryUtils.getInstance(activity).setOtherBury("1564", map)

                //查询关键字
                if (keyword.isNotEmpty()) {
                    // An empty keyword still runs the search but is not added to the history.
                    addHistoryTag()
                }
                doSearchWork()
                edit_search.isFocusable = true
                hintInputSystem()
            }

            R.id.img_back -> {
                img_back.visibility = View.GONE
                cl_result.visibility = View.VISIBLE
                lyout_nothing.visibility = View.GONE
                lyout_nothing_reset.visibility = View.GONE
                lyout_expect.visibility = View.GONE
                recycle_search_tag.visibility = View.GONE
                // The cast throws if the fragment is no longer attached to an activity.
                hideSoftKeyboard(activity as Activity)
            }

            R.id.zhpx_linearlayout -> {
                val map: MutableMap<String, String?> = mutableMapOf()
                map["s4"] = "tab"
                BuryUtils.getInstance(activity).setOtherBury("7942", map)
                // zhpxFlag only takes 0 or 1; 1 means the tab is highlighted with the up arrow.
                if (0 == zhpxFlag) {
                    zhpxFlag = 1
                    zhpx_tv.setTextColor(resources.getColor(R.color.color_ff4555))
                    zhpx_image.setImageResource(R.mipmap.ic_choose_up)
                } else {
                    zhpxFlag = 0
                    zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                    zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                }
                hideSoftKeyboard(activity as Activity)
                showzhpxPopoWindow(zhpx_linearlayout)
            }
            R.id.lx_linearlayout -> {
                val map: MutableMap<String, String?> = mutableMapOf()
                map["s4"] = "tab"
                BuryUtils.getInstance(activity).setOtherBury("7936", map)
                // Opening this list resets the zhpx tab to its unhighlighted look, but zhpxFlag
                // keeps its value.
                zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                hideSoftKeyboard(activity as Activity)
                showlxPopoWindow(lx_linearlayout)
            }
            R.id.img_del_keyword -> {
                BuryUtils.getInstance(activity).setBury("4861")
                edit_search.text.clear()
                img_del_keyword.visibility = View.GONE
                tv_search_submit.setTextColor(resources.getColor(R.color.color_202020))
            }
            R.id.tv_person_vip -> {
                // Each of the four filter tabs toggles on its own; isSelected holds its state, and
                // tabSearch runs again after every toggle.
                if (tv_person_vip.isSelected) {
                    tv_person_vip.isSelected = false
                    tv_person_vip.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_person_vip.isSelected = true
                    tv_person_vip.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_company_vip -> {
                if (tv_company_vip.isSelected) {
                    tv_company_vip.isSelected = false
                    tv_company_vip.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_company_vip.isSelected = true
                    tv_company_vip.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_free -> {
                if (tv_free.isSelected) {
                    tv_free.isSelected = false
                    tv_free.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_free.isSelected = true
                    tv_free.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_down_vip -> {
                if (tv_down_vip.isSelected) {
                    tv_down_vip.isSelected = false
                    tv_down_vip.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_down_vip.isSelected = true
                    tv_down_vip.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.btn_search_nothing -> {
                clearSearch()
                // A retry always starts again from the first page.
                page = 1
                getSearchData(extras, true, keyword, 1.toString(), pagesize, newOrhot, tag_id, ratio)
            }
            R.id.iv_color_close -> {
                // slide the floating panel out to the right
                val animTrans = TranslateAnimation(0f, 300f, 0f, 0f)
                animTrans.duration = 500
                animTrans.setInterpolator(activity, android.R.anim.accelerate_interpolator)
                // Keeps the panel drawn at the 300px offset after the animation ends; otherwise it
                // would jump back into view.
                animTrans.fillAfter = true
                cl_float.startAnimation(animTrans)
                // Stores true under the current user's uniqueId key to record that the panel was
                // closed.
                SpUtilExceptUser.putBoolean(activity, App.getApp().infoSave?.uniqueId, true)
                BuryUtils.getInstance(activity).setBury("6507")
            }
            R.id.iv_color_open -> {
                ARouter.getInstance().build("/view/QuestionnaireOrignActivity").navigation()
            }
            else -> {

            }
        }
    }

    // Sizes the image as a square one eighth of the screen width left after a 135dp margin.
    // Example: a 1080px screen at density 3 gives a 405px margin and (1080 - 405) / 8 = 84px per
    // side.
    private fun colorShow(img: ImageView) {
        val screenWidth: Int = ScreenUtils.getScreenWidth(activity)
        val margin: Int = ScreenUtils.dip2px(activity, 135f)
        // The division is on Ints, so the fraction is dropped before toFloat; the side is always a
        // whole number of pixels.
        val imgWidth2 = ((screenWidth - margin) / 8).toFloat()
        val params = img.layoutParams
        params.width = imgWidth2.toInt()
        params.height = imgWidth2.toInt()
        img.layoutParams = params
    }
}
