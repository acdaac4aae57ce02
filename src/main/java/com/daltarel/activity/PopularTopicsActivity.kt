/*
 * Shows a topic collection as a horizontal row of tabs above a two-column grid of templates.
 * initView reads the PID and POS extras and creates both adapters. initData then loads the
 * collection by PID, fills the tabs and shows the first tab's templates. Tapping a tab resets the
 * shared select flags in kids and replaces the grid's data. Tapping a template logs an event
 * tagged with pos and opens the H5 page for it. Both adapters are lateinit and are used in
 * initData's response, so they have to be created before that response arrives.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.Kid
import com.daltarel.common.newNetWork.bean.PopularTopicsDataBean
import com.daltarel.common.newNetWork.bean.Template
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.setImage
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_popular_topics.*
import kotlinx.android.synthetic.main.item_recruitmentinvitation_layout.view.*
import kotlinx.android.synthetic.main.item_tab_top_item_layout.view.*

class PopularTopicsActivity : BaseActivity(),View.OnClickListener{
    override fun getLayoutId(): Int {
        return R.layout.activity_popular_topics;
    }
    // Holds the POS extra, which is attached as "s0" to each template click event.
    private var pos ="0"
    override fun initView() {
        // If the extra is absent, toString on the null result stores the text "null".
        pos = intent.getStringExtra(POS).toString()
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        showTabRecycle()
        showContentRecycle()
    }

    private fun showContentRecycle() {
        val mGridLayoutManager = GridLayoutManager(this, 2)

       recycle_content.layoutManager = mGridLayoutManager
       mContentAdapter = object : SimpleBaseAdapter<Template>(this, R.layout.item_recruitmentinvitation_layout) {

           override fun bindData(containerView: View, position: Int, itemData: Template) {
              // Each cell gets half of the screen width minus 45dp. For example, if dip2px returns
              // 135 on a 1080px screen, each cell is 472.5px wide.
              val itemWidth=(ScreenUtils.getScreenWidth(this@PopularTopicsActivity)-ScreenUtils.dip2px(this@PopularTopicsActivity,45f)).toFloat()/2
               // Scales the template's height to keep its aspect ratio. For example, a 600x800
               // template at 472.5px wide gets a height of 787.5, stored as 787.
               val imgHeight:Float=(itemData.height*itemWidth)/itemData.width
               val layoutParams=containerView!!.img_show.layoutParams
               layoutParams.width=itemWidth.toInt()
               layoutParams.height=imgHeight.toInt()
               containerView!!.img_show.layoutParams=layoutParams
               containerView?.img_show?.setImage(context, itemData.preview)
               containerView.tv_name.setText(itemData.title)

               // Fires the tracking event when the last item in the data is bound.
               if(mContentAdapter.originalData.size==position+1){
                   BuryUtils.getInstance(this@PopularTopicsActivity).setBury("2572")
               }
               containerView.tv_recruitment_remark.visibility= View.GONE
               containerView.setOnClickListener(object:View.OnClickListener{
                   override fun onClick(v: View?) {
                       var map: java.util.HashMap<String, String> = java.util.HashMap()
                       map["s0"] = pos
                       BuryUtils.getInstance(this@PopularTopicsActivity).setOtherBury("2371", map)

                       // Template type 2 goes to gotH5Gif, which takes no type argument; every
                       // other type goes to gotH5 with the type passed on.
                       if (itemData.templateType == 2){
                           H5UrlConfig.gotH5Gif(
                               false,
                               false,
                               true,
                               itemData.tid.toInt()
                           )
                       }else{
                           H5UrlConfig.gotH5(
                               false,
                               false,
                               true,
                               itemData.tid.toInt(),
                               itemData.templateType
                           )
                       }

                   }

               })

           }

       }
        recycle_content.adapter= mContentAdapter
    }

    // Assigned only in initData's response. Tab rows exist only after that data is set, so the tab
    // click handler can read kids without hitting an uninitialized lateinit.
    lateinit var kids:List<Kid>

    private lateinit var mTabAdapter: SimpleBaseAdapter<Kid>
    private lateinit var mContentAdapter: SimpleBaseAdapter<Template>


    private fun showTabRecycle() {
        val mGridLayoutManager = LinearLayoutManager(this)

        mGridLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
       recycle_tab.layoutManager = mGridLayoutManager
       mTabAdapter = object :SimpleBaseAdapter<Kid>(this, R.layout.item_tab_top_item_layout){
           override fun bindData(containerView: View, position: Int, itemData: Kid) {
               // The selected tab is drawn in the highlight color and every other tab in the
               // default color.
               if( itemData.select){
                   containerView?.tab_content?.setTextColor(this@PopularTopicsActivity.resources.getColor(R.color.color_FF787E))
               }else{
                   containerView?.tab_content?.setTextColor(this@PopularTopicsActivity.resources.getColor(R.color.color_343434))
               }
               containerView?.tab_content?.setText(itemData.name)
               containerView?.setOnClickListener(object :View.OnClickListener{
                   override fun onClick(v: View?) {
                       BuryUtils.getInstance(this@PopularTopicsActivity).setBury("2370")
                       // Clears every select flag except the tapped one, so exactly one tab stays
                       // highlighted.
                       for (i in kids.indices){
                           if(i==position){
                               kids.get(i).select=true
                           }else{
                               kids.get(i).select=false
                           }
                       }
                       mTabAdapter.notifyDataSetChanged()
                       // Replaces the grid's contents with the templates of the tapped tab.
                       mContentAdapter.setNewData(itemData.template)
                   }

               })
           }

        }
       recycle_tab.adapter = mTabAdapter
    }

    override fun initData() {
        val pid= intent.getStringExtra(PID)
        // Without a PID no request is made, and both lists stay empty.
        if(pid!=null){
            ApiNewMethods.instance.solution_collect_detail(pid, object : BaseNewObserver<PopularTopicsDataBean>(mDisposables) {

                override fun doOnNext(t: PopularTopicsDataBean) {
                    Log.e("JP", "---------solution_collect_detail------------->" + "doOnNext: $t")
                    // Any exception while reading the response is caught and logged; for example,
                    // an empty kid list makes kids.get(0) throw, which leaves the grid empty.
                    try {
                        t.kid
                        bar_title.setText(t.title)

                        kids=t.kid
                        // The first tab starts selected, which matches the templates loaded into
                        // the grid below.
                        for (i in kids.indices){
                            if(i==0){
                                kids.get(i).select=true
                            }else{
                                kids.get(i).select=false
                            }
                        }
                        mTabAdapter.setNewData(kids)
                        var template=kids.get(0).template
                        mContentAdapter.setNewData(template)

                    }catch (e:Exception){
                        Log.e("JP", "---------------------->" + "doOnNext: 数据解析异常")
                    }


                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------solution_collect_detail------------>" + "doOnError: "+e.message)
                }

            })
        }
    }

    // Only the back icon is handled: it logs an event and closes the screen.
    override fun onClick(v: View?) {
        when(v?.id){
            img_back.id ->{
                 BuryUtils.getInstance(this).setBury("2369")
                 finish()

            }
        }
    }

    // Intent extra keys read in initView and initData.
    companion object{
       val PID ="pid"
       val POS ="pos"
    }
}
