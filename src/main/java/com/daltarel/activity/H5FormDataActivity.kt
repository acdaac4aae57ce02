/*
 * Lists form rows and requests form data for the id passed under UTID. initView sets up the back
 * button, title, search box and adapter. initData then fills the list with empty placeholders,
 * hands them to the adapter and starts the request. mcontentAdapter is lateinit, so initRecycle
 * must run before initData touches it. The request's result is only logged and never changes the
 * list.
 */
package com.daltarel.activity

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.FormBean
import com.daltarel.common.newNetWork.bean.FormDataBean
import com.daltarel.common.utils.CenterToast
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_h5_form_data.*

/**
 * 表单数据Activity
 */
class H5FormDataActivity : BaseActivity(), View.OnClickListener {

    override fun initData() {
        // 0..8 is inclusive, giving nine blank rows.
        for (i in 0..8) {
            list.add(FormBean("", "", ""))
        }
        mcontentAdapter.applyNewData(list)
        getFormData()
    }

    private fun getFormData() {
        // If the intent has no such extra the value is null, and the also block skips the request
        // entirely.
        var u_t_id: String? = intent.getStringExtra(UTID)
        u_t_id?.also {
            ApiNewMethods.instance.getformData(it,
                    object : BaseNewObserver<FormDataBean>(mDisposables) {
                        override fun doOnNext(t: FormDataBean) {
                            Log.e("JP", "---------getformData------------->doOnNext: " + t);
                        }

                        override fun doOnError(e: Throwable) {
                            Log.e("JP", "----------getformData------------>doOnError: " + e.message);
                        }

                    })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_form_data
    }

    override fun initView() {
        img_back.setOnClickListener(this)
        bar_title.text = "表单数据"
        initSearch()
        initRecycle()
    }

    private lateinit var mcontentAdapter: SimpleBaseAdapter<FormBean>
    var list: MutableList<FormBean> = ArrayList<FormBean>()

    private fun initSearch() {
        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // When v is null, toString on the null text yields the string "null", so that
                    // case and an empty box both show the toast. Returning false leaves the action
                    // to default handling.
                    if (v?.text.toString() == "null" || v?.text?.length == 0) {
                        CenterToast("搜索不能为空")
                    }
                }
                return false
            }
        })
    }

    private fun initRecycle() {
        var linearlayout = LinearLayoutManager(this@H5FormDataActivity)
        linearlayout.orientation = RecyclerView.VERTICAL
        recycle_form.setLayoutManager(linearlayout)
        mcontentAdapter = object : SimpleBaseAdapter<FormBean>(this@H5FormDataActivity, R.layout.item_form_recycle_layout) {
            override fun bindData(containerView: View, position: Int, itemData: FormBean) {
            }
        }
        recycle_form.setAdapter(mcontentAdapter)
    }

    override fun onClick(v: View?) {
        // when compares v against img_back by equality, so any other clicked view does nothing.
        when (v) {
            img_back -> {
                finish()
            }
        }
    }

    companion object {
        /**
         * Extra key under which callers pass the id that getFormData sends.
         */
        @JvmField
        var UTID = "utid"
    }
}
