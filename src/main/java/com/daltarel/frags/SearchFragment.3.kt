package com.daltarel.frags

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.adapter.SearchTabListAdapter
import com.daltarel.bean.ExpectListBean
import com.daltarel.bean.LoginUserTemBeanNew
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.h5.H5EditorActivity
import com.daltarel.netApi.ApiNewMethods
import java.util.HashMap

class SearchFragment : BaseFragment(), View.OnClickListener {
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    private var searchTabListAdapter: SearchTabListAdapter? = null
    lateinit var str2: String
    lateinit var color: String
    lateinit var ratio: String
    lateinit var newOrhot: String
    lateinit var class_id: String
    var mType: Int = 0
     var twoClassId: String = ""

    /**
     * Requests the expected-list for the trimmed search text and switches the result area between
     * the list, the plain empty view and the reset-filters empty view.
     */
    fun requestNetExpectList() {
        ApiNewMethods.instance.requestNetExpectList(
            requireView().findViewById<EditText>(R.id.edit_search).text.toString().trim() + "",
            object : BaseNewObserver<ExpectListBean>(mDisposables) {

                override fun doOnError(e: Throwable) {
                    Log.e("tian", "期待" + e.message)

                    requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                    requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                    // The && chain short-circuits, so the lateinit filters are read only when
                    // mType is 3; they must be assigned by then or the read throws. These defaults
                    // match what clearSearch writes, except class_id, which is compared with the
                    // literal "0_0_0".
                    if (mType == 3 && ratio == "" && color == "" && str2 == "" && newOrhot == "default" && class_id == "0_0_0") {
                        requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE

                    } else {
                        // Any non-default filter shows the variant that lets the user reset
                        // filters instead of the plain empty view.
                        requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE

                    }
                    requireView().findViewById<View>(R.id.lyout_expect).visibility = View.GONE


                }

                override fun doOnNext(bean: ExpectListBean) {
                    Log.e("tian", "期待" + bean.toString())
                    val list = bean.list
                    // A null list and an empty list both fall through to the same empty-result
                    // handling as an error.
                    if (list != null && list.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                        requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE

                        requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE

                        requireView().findViewById<View>(R.id.lyout_expect).visibility = View.VISIBLE
                        mListExpect.clear()
                        mListExpect.addAll(list)
                        // mAdapterExpect must be set before the first non-empty result arrives, or
                        // this throws.
                        mAdapterExpect!!.notifyDataSetChanged()
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                        requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                        // Same default-filter test as in doOnError, so an empty result and a
                        // failure look alike.
                        if (mType == 3 && ratio == "" && color == "" && str2 == "" && newOrhot == "default" && class_id == "0_0_0") {
                            requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE

                        } else {
                            requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE

                        }
                        requireView().findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                    }
                }
            })
    }


    /**
     * 预览跳转编辑
     */
    private fun setJumpYuLanMethod(listBean: LoginUserTemBeanNew.ListBean) {
        val intent = Intent()
        intent.setClass(requireActivity(), H5EditorActivity::class.java)
        // If a field is null, toString() sends the text "null" rather than leaving the extra out.
        intent.putExtra(H5EditorActivity.H5_URL, listBean.shareLink.toString() + "")
        intent.putExtra(
            H5EditorActivity.H5_TITLE, listBean.title.toString() + ""
        )
        intent.putExtra(
            H5EditorActivity.PIC_PREVIEW, listBean.preview.toString() + ""
        )
        intent.putExtra(
            H5EditorActivity.UTID, listBean.id.toString() + ""
        )
        intent.putExtra(
            H5EditorActivity.TYPE, listBean.templateType.toString() + ""
        )
        startActivity(intent)
    }

    //根据评分标记决定是否显示浮标
    private fun isShowQuestFloatViewFun() {
        val hashMap = HashMap<String, String>()
        hashMap["s0"] = "3"
        // The tracking event is sent on every call, whether or not the float view is shown.
        BuryUtils.getInstance(activity).setOtherBury("6510", hashMap)
        var scoreQShow =
            SpUtil.getBoolean(activity, "scoreQShow", false)
        val scoreQShowSave = SpUtilExceptUser.getBoolean(
            activity,
            App.app.infoSave?.uniqueId,
            false
        )
        // The float view shows only when the per-user flag is set and the flag stored under this
        // device's uniqueId is not.
        if (scoreQShow && !scoreQShowSave) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.GONE
        }
    }

    fun clearSearch() {
        // Unchecks every tab, then checks the first, so exactly one tab stays selected; the
        // adapter must be set and non-empty.
        for (i in 0 until searchTabListAdapter!!.getAllData().size) {
            searchTabListAdapter!!.getAllData()[i].check = false

        }
        searchTabListAdapter!!.getItem(0).check = true
        searchTabListAdapter!!.notifyDataSetChanged()
        class_id = searchTabListAdapter!!.getItem(0).class_id
        newOrhot = "default"
        requireView().findViewById<TextView>(R.id.zhpx_tv).text = "综合排序"
        requireView().findViewById<ImageView>(R.id.lx_image).setImageResource(R.mipmap.ic_select_normal)
        requireView().findViewById<TextView>(R.id.lx_tv).setTextColor(resources.getColor(R.color.color_333333))
        // Restores the default filter state that the empty-result check treats as "no filters".
        mType = 3
        ratio = ""
        color = ""
        str2 = ""
        requireView().findViewById<TextView>(R.id.tv_free).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_free)
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_down_vip).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_down_vip)
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_person_vip).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_person_vip)
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_company_vip).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_company_vip)
            .setTextColor(resources.getColor(R.color.color_333333))

    }


}
