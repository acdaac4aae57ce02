/*
 * Binds a LocalSceneFatherBean into a sideways-scrolling grid of topic cells, two rows high, with
 * each cell a fifth of the screen wide. A tap on a cell records a tracking event first. It then
 * acts on the topic's type: it posts an EventBus message, starts an activity, routes through
 * ARouter or reports a tab index to callBack. A scroll listener slides view_bar across rl in step
 * with the grid's horizontal scroll. When the "issmooth" preference is true, two delayed smooth
 * scrolls run to the end and back. The second one clears the flag, so this hint plays only once.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.StartActivity
import com.daltarel.activity.RecruitmentAndInvitationLetterActivity
import com.daltarel.activity.ScenesActivity
import com.daltarel.activity.SearchActivity
import com.daltarel.activity.eventbus.EVENT_PUSH_SOCIAL_MARKET
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.network.UrlManager
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.Topic
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.BetterRecyclerView

import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

/**
 * callBack receives a tab index from type-6 topics; the other types handle the click inside this
 * holder.
 */
class HomeGvTopHolder(activity: Activity, itemView: View, var callBack: OnclickCallBack) : BaseViewHolder(activity, itemView) {
    var gv_recycle: BetterRecyclerView
    var mactivity: Activity
    /**
     * Read by the smooth scroller's snap preference: 1 while scrolling toward the end, 0 while
     * returning to the start.
     */
    var remark: Int = 0
    var rl: RelativeLayout
    var view_bar: View
    init {
        this.mactivity = activity
        // The views are looked up once here, and every later showUI call reuses them.
        gv_recycle = itemView.findViewById(R.id.gv_recycle) as BetterRecyclerView
        view_bar = itemView.findViewById(R.id.view_bar) as View
        rl = itemView.findViewById(R.id.rl) as RelativeLayout
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // The cast throws if obj is null or is not a LocalSceneFatherBean.
        showUI(obj as LocalSceneFatherBean)
    }

    private fun showUI(bean: LocalSceneFatherBean) {
        // With two spans in horizontal orientation, positions fill columns top to bottom: 0 and 1
        // share the first column, 2 and 3 the next, and so on.
        val manager = GridLayoutManager(mactivity, 2, GridLayoutManager.HORIZONTAL, false)
        gv_recycle.layoutManager = manager
        val adapter = object : SimpleBaseAdapter<Topic>(mactivity, R.layout.item_home_gv) {
            override fun bindData(containerView: View, position: Int, itemData: Topic) {
                // For a 1080 px wide screen where the dip2px term is 0, each cell is 216 px wide,
                // so five columns fit across.
                val width2=(ScreenUtils.getScreenWidth(mactivity)- ScreenUtils.dip2px(mactivity,0f))/5f
                val view2 = containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv)
                val layoutParams = view2.layoutParams
                //设置view的固定尺寸要设置layoutParams的width和height
                layoutParams.width = width2.toInt()
                // Only the width changes; the height keeps the layout's own value.
                layoutParams.height =layoutParams.height
                //设置了layoutParams要赋值给控件才生效
                containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).layoutParams = layoutParams
                if (itemData.pic.contains("https:")) {
                    containerView.findViewById<ImageView>(R.id.top_image).setImage(mactivity, itemData.pic)
                } else {
                    containerView.findViewById<ImageView>(R.id.top_image).setImage(mactivity, "https:" + itemData.pic)
                }
                val textView = containerView.findViewById<TextView>(R.id.tv_top_image)
                textView.text = itemData.title
                Log.i("title", itemData.pic)
                containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val params = LinkedHashMap<String, String>()
                        // The 1-based position forms the same key that savePointData stores for
                        // most types; position 0 gives "xcx_i_n_1".
                        params.put("s0", "xcx_i_n_" + (position + 1))
                        params.put("s1", itemData.title)
                        // This runs for every tap, before the type dispatch, including types the
                        // when below does not handle.
                        BuryUtils.getInstance(mactivity).setOtherBury(itemData.pageId.toString(),params)//头部图标点击
                        // There is no else branch, so unlisted types only send the tracking event;
                        // types 1 and 8 also skip savePointData.
                        when (itemData.type) {
                            1 -> {

                                // Type 1 sends no data beyond the tag, so subscribers act on
                                // EVENT_PUSH_SOCIAL_MARKET alone.
                                val event = MyMessageEvent()
                                event.tag = EVENT_PUSH_SOCIAL_MARKET
                                event.content = ""
                                EventBus.getDefault().post(event)


                            }
                            2 -> {//招聘
                                val intent = Intent()
                                if (mactivity != null) {
                                    intent.setClass(mactivity, RecruitmentAndInvitationLetterActivity::class.java)
                                }

                                // The activity's own key getters name the extras; the title and
                                // the raw param string are passed as they are.
                                intent.putExtra(RecruitmentAndInvitationLetterActivity.getTitle(), itemData.title)
                                intent.putExtra(RecruitmentAndInvitationLetterActivity.getType(), itemData.param)
                                mactivity.startActivity(intent)
                                savePointData("xcx_i_n_" + (position + 1), itemData.title)
                            }

                            4 -> {//搜索
                                val intent = Intent()
                                // The topic title, not param, becomes the search text.
                                intent.putExtra(SearchActivity.SEARCH_KEY, itemData.title)
                                if (mactivity != null) {
                                    intent.setClass(mactivity, SearchActivity::class.java)
                                }
                                mactivity.startActivity(intent)
                                savePointData("xcx_i_n_" + (position + 1), itemData.title)
                            }
                            5 -> {//关键字
                                // param is handed over unchanged as the keyword for
                                // StartActivity's search-keyword mode.
                                StartActivity.goToAct(mactivity, StartActivity.TYPE_SEARCH_KEYWORD, itemData.param)
                                savePointData("xcx_i_n_" + (position + 1), itemData.title)
                            }

                            6 ->{
                                // param "1" reports tab 0 and "2" reports tab 1; any other value
                                // skips the callback but still saves the point data.
                                if(itemData.param=="1"){
                                    callBack.onItemClick(0)
                                }else if(itemData.param=="2"){
                                    callBack.onItemClick(1)
                                }
                                savePointData("xcx_i_n_" + (position + 1), itemData.title)

                            }
                            7 -> {
                                val intent = Intent()
                                if (mactivity != null) {
                                    intent.setClass(mactivity, ScenesActivity::class.java)
                                }
                                intent.putExtra(ScenesActivity.ID, itemData.param)
                                mactivity.startActivity(intent)
                                savePointData("xcx_i_n_" + (position + 1), itemData.title)
                            }
                            8 -> {
                                // Type 8 passes a fixed type of 1 plus param as the class id to
                                // the routed page.
                                ARouter.getInstance().build("/view/group/ClassifyInfo")
                                        .withInt("type", 1).withString("move_gif_class_id", itemData.param).navigation()
                            }
                            9->{
                                // When logged in with a non-empty access token and auth key, the
                                // AI page opens with both in its URL. When logged in without them,
                                // nothing opens. When logged out, LoginActivity starts with
                                // isFinish false.
                                val isLogin = SpUtil.getLoginStat(activity)
                                val userInfo = SpUtil.getUserInfo(activity)
                                if (isLogin) {
                                    if (userInfo.access_token != null && userInfo.access_token != "" && userInfo.auth_key != null && userInfo.auth_key != "") {
                                        ARouter.getInstance().build("/view/AiActivity").withString("url", UrlManager.url_818ps + "/aihua/h5?authKey=" + userInfo.auth_key + "&accessToken=" + userInfo.access_token + "&pt=android&isApp=1").navigation()
                                    }
                                } else {
                                    val i = Intent(activity, LoginActivity::class.java)
                                    i.putExtra("isFinish", false)
                                    activity.startActivity(i)
                                }
                                savePointData("xcx_i_n_" + (position + 1), itemData.title)
                            }
                        }
                    }
                })
            }

        }

        adapter.setNewData(bean.list)
        gv_recycle.adapter = adapter
        // The listener reads the view's scroll metrics each time rather than adding up dx.
        gv_recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset: Int
                //水平滑动距离
                val range = gv_recycle.computeHorizontalScrollRange()//水平滚动的范围值。
                val extent = gv_recycle.computeHorizontalScrollExtent()//水平滚动条的长度
                offset = gv_recycle.computeHorizontalScrollOffset()//获取水平滚动偏移量
                // For example, range 2000, extent 1000 and offset 250 give a scale of 0.25.
                val scale
                        = offset * 1.0 / (range - extent)//*1.0是为了变成浮点型
                // Continuing the example, if rl is 600 px and the bar is 100 px, barMaxWidth is
                // 500 and the bar moves by 125 px, so it reaches the right edge just as scrolling
                // ends.
                val barMaxWidth = rl.width - view_bar.width
                view_bar.translationX = (barMaxWidth * scale).toFloat()
            }
        })

        //自动一次平移
        if (SpUtil.getBoolean(mactivity, "issmooth", false)) {
            val smoothScroller = object : LinearSmoothScroller(mactivity) {
                override fun getHorizontalSnapPreference(): Int {
                    // Snapping to the end while moving forward brings the last item fully into
                    // view; snapping to the start on the way back aligns item 0 with the left
                    // edge.
                    return if (remark > 0) LinearSmoothScroller.SNAP_TO_END else LinearSmoothScroller.SNAP_TO_START
                }

                //控制移动速度
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    return if (displayMetrics != null) {
                        // The result is milliseconds per pixel: at 480 dpi it is about 0.21 ms, so
                        // a 1000 px scroll takes roughly 208 ms.
                        100f / displayMetrics.densityDpi
                    } else {
                        throw NullPointerException()
                    }
                }

            }
            // remark and targetPosition are set before startSmoothScroll, so the scroller reads
            // the forward snap when the scroll begins.
            Handler().postDelayed({
                //分为俩个步骤，首先滚动到list末尾位置
                remark = 1
                //执行向右侧偏移
                smoothScroller.targetPosition = bean.list.size - 1
                (gv_recycle.layoutManager as GridLayoutManager).startSmoothScroll(smoothScroller)
            }, 1000)

            // This runs 800 ms after the forward scroll, reuses the same scroller with target 0,
            // and clears "issmooth" so later binds skip both steps.
            Handler().postDelayed({
                //再偏移回第一个位置
                SpUtil.putBoolean(mactivity, "issmooth", false)
                //执行向左侧偏移
                remark = 0
                smoothScroller.targetPosition = 0
                (gv_recycle.layoutManager as GridLayoutManager).startSmoothScroll(smoothScroller)
            }, 1800)
        }

    }


    /**
     * 保存数据到SharedPreferences
     */
    private fun savePointData(index: String, top_title: String) {
        // Each call overwrites both keys, so only the most recent tap's title and position key
        // remain saved.
        val help = SharePreferenceHelp(mactivity)
        help.setStringValue("top_title", top_title) //保存头部title
        help.setStringValue("index_top", index) //保存头部标识
    }
}
