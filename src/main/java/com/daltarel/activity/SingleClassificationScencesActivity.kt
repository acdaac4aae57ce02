/*
 * Shows one album subject as a vertical list. initView wires the back button and attaches a
 * SingleScenceAdapter to the RecyclerView. initData then requests the subject through
 * ApiNewMethods, using the id and isAppAlbum intent extras. On success the title bar gets the
 * subject title and the adapter receives its dataTypeList; failures are only logged.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.daltarel.R
import com.daltarel.activity.adapter.SingleScenceAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.entity.DataType
import com.daltarel.common.entity.SingleScenceBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.netApi.ApiNewMethods

import kotlinx.android.synthetic.main.activity_single_classification_scences.*

class SingleClassificationScencesActivity : BaseActivity(), View.OnClickListener {
    // Assigned in showScenceUI during initView. doOnNext uses it, so initView must run before a
    // response arrives or the access throws.
    lateinit var madapter: SingleScenceAdapter

    // Keys for the intent extras read in initData and getSceneData.
    companion object {
        val ID = "id"
        val isAppAlbum = "isAppAlbum"
    }

    override fun onClick(v: View?) {
        if (null == v) return
        when (v.id) {
            R.id.img_back -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_single_classification_scences
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        showScenceUI()
    }

    private fun showScenceUI() {
        val linearlayoutManager = LinearLayoutManager(this)
        linearlayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycle_single_scences.layoutManager = linearlayoutManager
        madapter = SingleScenceAdapter(this)
        recycle_single_scences.adapter = madapter
    }


    override fun initData() {
        getSceneData(intent.getStringExtra(ID))
    }

    private fun getSceneData(id: String?) {
        // A missing extra defaults to 0, which is sent to the API as the string "0".
        val isAppAlbums = intent.getIntExtra(isAppAlbum, 0).toString()
        // With no id, no request is made and the list stays empty.
        if (null != id) {
            ApiNewMethods.instance.get_album_subject(id, isAppAlbums,
                object :
                    BaseNewObserver<SingleScenceBean>(mDisposables) {
                    override fun doOnNext(data: SingleScenceBean) {
                        try {
                            bar_title.text = data.info.title
                            val dataTypeList = data.dataTypeList
                            // The cast and field access sit inside the try, so a failed cast or
                            // missing data is logged instead of crashing.
                            madapter.setContentData(dataTypeList as MutableList<DataType>)
                        } catch (e: Exception) {
                            Log.e(
                                "JP",
                                "---------------------->doOnNext: solution_collect-数据解析异常"
                            )
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        Log.e(
                            "JP",
                            "----------solution_collect------------>doOnError: " + e.message
                        )
                    }
                })
        }
    }
}
