/*
 * Loads one scene by the id passed in the intent and shows it in a vertical list through
 * ScenceNewAdapter. getSceneData shows a loading dialog, requests the scene and, on success,
 * reports the load time to BuryUtils, sets the bar title and flattens the response into list
 * before handing it to the adapter. Both the success and error paths close the loading dialog.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.ScenceNewAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.ScenesNewDataBean
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.netApi.ApiNewMethods

class ScenesActivity : BaseActivity(),View.OnClickListener{

    lateinit var mAdapter: ScenceNewAdapter
    /**
     * Set when the request starts and read in doOnNext to measure how long it took.
     */
    private var stime:Long = 0

    companion object {
        @JvmField
        var ID = "id"
    }
    /**
     * Holds mixed types: the whole sceneRecList as a single first entry, then each album. It is
     * never cleared here, so each successful response appends to it.
     */
    var list:MutableList<Any> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.activity_scenes

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back)!!.setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<BetterRecyclerView>(R.id.recycle_sences).layoutManager = linearLayoutManager
        mAdapter = ScenceNewAdapter(this)
        findViewById<BetterRecyclerView>(R.id.recycle_sences).adapter = mAdapter

    }

    override fun initData() {

        BuryUtils.getInstance(this).setBury("2686");
        var id = intent.getStringExtra(ID)
        Log.e("id","$id")
        // With no id extra, nothing is requested and no loading dialog appears.
        id?.let{
            getSceneData(it)
        }

    }

    private fun getSceneData(id: String) {
        stime = System.currentTimeMillis()
        showLoading("加载中...")
        ApiNewMethods.instance.scene_new(
            id,
            object : BaseNewObserver<ScenesNewDataBean>(
                mDisposables!!
            ){
            override fun doOnNext(t: ScenesNewDataBean) {
                val map = mutableMapOf<String, String>()
                map.put("s0", "scene")
                // Elapsed milliseconds as a string, e.g. a start at 1000 and a response at 1350
                // gives "350".
                map.put("st", (System.currentTimeMillis() - stime).toString() + "")
                BuryUtils.getInstance(this@ScenesActivity)
                    .setOtherBury("167", map)

                closeLoading()
                Log.e("JP","---------solution_collect------------->doOnNext: $t")
                try {
                    findViewById<TextView>(R.id.bar_title).text = t.info.title
                    // The recommendation list goes in as one element, not spread out.
                    list.add(t.sceneRecList)
                    for (index in t.sceneAlbumList.indices){
                        // index is the album's position in sceneAlbumList, starting at 0. That is
                        // one less than its position in list, because the recommendation entry
                        // comes first.
                        t.sceneAlbumList.get(index).index = index
                        list.add(t.sceneAlbumList.get(index))
                    }

                    mAdapter.setContentData(list)
                }catch (e:Exception){
                    Log.e("JP","---------------------->doOnNext: solution_collect-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                // Closing here as well as on success keeps the dialog from staying up after a
                // failed request.
                closeLoading()
                Log.e(
                    "JP",
                    "----------solution_collect------------>doOnError: ${e.message}"
                )
            }


        })

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_back->finish()
        }
    }
}
