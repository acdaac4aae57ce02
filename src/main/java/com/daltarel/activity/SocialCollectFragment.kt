/*
 * Shows a paged list of the signed-in user's favourited posts and lets each row copy its text,
 * save its image, share it, or drop it from the list. initData and refreshData load page 1 through
 * getClassData, which replaces the contents of mListExpect, while the load-more footer asks for
 * later pages that getClassData appends. mListExpect is the list the adapter was built over, and
 * every change to it is followed by notifyDataSetChanged. Removing or sharing a row calls back
 * into the SocialCollectHost so the page beside it can update the same post. Login is checked
 * before the first load, before removing and before sharing, and sharing also needs a bound phone
 * number.
 */
package com.daltarel.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.ThridBindActivity
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.holder.RecyclerViewHolder
import com.daltarel.activity.video.ExpandableTextView
import com.daltarel.bean.RiqianShoucangBean
import com.daltarel.bean.UserShareBean
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.entity.WechatBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.SocialMarking
import com.daltarel.common.newNetWork.bean.SocialMarkingBean
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.toast
import com.daltarel.frags.SocialMarketNewFragment
import com.daltarel.h5.DownloadListener
import com.daltarel.h5.DownloadUtil
import com.daltarel.net.HttpService
import com.daltarel.net.MyFactory
import com.daltarel.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** What hosts the favourites page and refreshes the page beside it: the creators' market tab or its screen. */
interface SocialCollectHost {
    /**
     * Called after a row is removed, with the post's id (not a list position) as the first
     * argument and false as the flag.
     */
    fun refreshFragment(postion: Int, isFav: Boolean)
    /**
     * Called after a share succeeds, with the post's id and the share count the server returned.
     */
    fun refreshFragmentDongTai(postion: Int, type: Int)
}

/**
 * The no-argument primary constructor lets the system recreate it; the secondary constructor sets
 * the host directly, and onAttach fills it in otherwise.
 */
class SocialCollectFragment (): BaseFragment(),View.OnClickListener {

    /**
     * Both the remove and share callbacks use this, so it must be set before either succeeds; the
     * cast in onAttach throws ClassCastException if neither the parent fragment nor the activity
     * implements SocialCollectHost.
     */
    lateinit var fragmen: SocialCollectHost

    constructor(fragmen: SocialCollectHost) : this() {
        this.fragmen = fragmen
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Made again without arguments when its screen is recreated: the host is then the tab or
        // screen that holds it.
        if (!this::fragmen.isInitialized) fragmen = (parentFragment ?: activity) as SocialCollectHost
    }

    /**
     * Built once in showRecycleHotPoint over mListExpect and used for every later
     * notifyDataSetChanged.
     */
    private var mAdapterExpect: BaseRecyclerAdapter<SocialMarking>? = null
    var smartRefresh: SmartRefreshLayout? = null
    var iv_top: ImageView? = null
    var recycle_hotpoint: RecyclerView? = null
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Handed to the adapter when it is created and afterwards only cleared, filled and trimmed in
     * place, never reassigned.
     */
    var mListExpect: MutableList<SocialMarking> = java.util.ArrayList<SocialMarking>()
    /**
     * Overwritten by every successfully parsed page, together with mShares below.
     */
    var mTotal: Int = 1//页面总数
    var mShares: Int = 1//分享总数
    /**
     * Page number of the last request: reset to 1 on a full reload and raised by one before each
     * load-more request.
     */
    var mPage: Int = 1
    var rxPermission: RxPermissions? = null
    private var service: HttpService? = null
    /**
     * Size of the last page received; onLoadMore compares it with 10 to decide whether another
     * page can exist.
     */
    var mCount: Int = 0
    /**
     * Page size sent with every request.
     */
    var pagesize: Int = 10
    /**
     * Placeholder shown when the list is empty and hidden when it has rows.
     */
    var rl_zhanwei: RelativeLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_social_collect
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Holds the client that the row's save-image action downloads through.
        service = MyFactory.getSharedSingleton()

        // Nothing is fetched while signed out, so the list and placeholder keep their layout
        // defaults.
        if (SpUtil.getLoginStat(activity)) {
            mPage = 1
            getClassData(true, 1, pagesize)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView(view: View) {
        smartRefresh = view.findViewById(R.id.smartRefresh)
        recycle_hotpoint = view.findViewById(R.id.recycle_hotpoint)
        iv_top = view.findViewById(R.id.iv_top)
        rl_zhanwei = view.findViewById(R.id.rl_zhanwei)
        // The adapter is installed before initData's first fetch writes into the same mListExpect.
        showRecycleHotPoint()
        initloadMore()
        iv_top?.setOnClickListener(this)
    }


    private fun showRecycleHotPoint() {
        linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager?.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_hotpoint?.layoutManager = linearLayoutManager
        // Every row uses one layout and sets its click handlers afresh on each bind, capturing the
        // pos and bean of that bind.
        mAdapterExpect = object : BaseRecyclerAdapter<SocialMarking>(
            activity,
            mListExpect
        ) {
            override fun bindData(holder: RecyclerViewHolder, pos: Int, bean: SocialMarking) {
                val cl = holder.getView<View>(R.id.cl) as RelativeLayout
                val sdasg = holder.getView<View>(R.id.sdasg) as ImageView
                // cl is hidden on every row; sdasg is shown only on the first row.
                cl.setVisibility(View.GONE)
                if (pos == 0) {
                    sdasg.setVisibility(View.VISIBLE)
                } else {
                    sdasg.setVisibility(View.GONE)
                }
                // Runs each time the last row is bound, so scrolling back down to it reports
                // again.
                if (mListExpect.size == pos + 1) {
                    BuryUtils.getInstance(activity)
                        .setBury("2573")//分享打点
                }
                val date = holder.getView<View>(R.id.textView18) as TextView
                val source = holder.getView<View>(R.id.id_source_textview) as TextView
                val expandableText = holder.getView<View>(R.id.expandable_text) as ExpandableTextView
                val iv_img = holder.getView<View>(R.id.iv_img) as ImageView
                val iv_img2 = holder.getView<View>(R.id.iv_img2) as ImageView
                val tv_share = holder.getView<View>(R.id.tv_share) as TextView
                val tv_load = holder.getView<View>(R.id.tv_load) as TextView
                val tv_copy = holder.getView<View>(R.id.tv_copy) as TextView

                val iv_shoucang = holder.getView<View>(R.id.iv_shoucang) as ImageView
                val rl_shoucang = holder.getView<View>(R.id.rl_shoucang) as RelativeLayout
                // Counts above 999 show as 999+ (1200 gives 999+, 42 gives 42), and zero or less
                // shows the label text instead of a number.
                if (bean.share > 0) {
                    if (bean.share > 999) {
                        tv_share.text = "999+"
                    } else {
                        tv_share.text = "${bean.share}"
                    }
                } else {
                    tv_share.text = "分享"
                }
                GlideUtils.showRoundImage(
                    activity,
                    bean.typeImg,
                    iv_img
                )
                date.text = DateUtils.getTimeFromLong(bean.createTimeStamp)
                // The expand state is kept on the bean, not on the recycled view: the listener
                // writes it into isCollapsed and the next bind of this item reads it back.
                expandableText.setText(bean.content, !bean.isCollapsed)
                expandableText.setListener(object : ExpandableTextView.OnExpandStateChangeListener {
                    override fun onExpandStateChanged(isExpanded: Boolean) {
                        bean.isCollapsed = isExpanded
                    }
                })
                //头部
                val name: TextView = holder.getView<View>(R.id.tv_name) as TextView
                name.text = bean.title
                // Fits the image box so its longer side is 185dp: for a 600-wide, 1200-high image
                // where 185dp is 370 px, height is 370 and width 370*600/1200 = 185. If either
                // size is 0, the box is a 185dp square, which also keeps the divisions below from
                // dividing by zero.
                if (bean.heightA != 0 && bean.widthA != 0) {
                    val layoutParams=iv_img2.getLayoutParams();
                    if (bean.heightA >= bean.widthA) {
                        // The product is formed before converting to float and dividing, and toInt
                        // then truncates the result.
                        val dasdas = (ScreenUtils.dip2px(activity, 185f) * bean.widthA
                                ).toFloat() / bean.heightA
                        layoutParams.width = dasdas.toInt()
                        layoutParams.height = ScreenUtils.dip2px(activity, 185f)
                    }else{
                        val dasdas1 = (ScreenUtils.dip2px(activity, 185f) * bean.heightA
                                ).toFloat() / bean.widthA
                        layoutParams.height = dasdas1.toInt()
                        layoutParams.width = ScreenUtils.dip2px(activity, 185f)
                    }
                    iv_img2.setLayoutParams( layoutParams)
                }else{
                    val layoutParams=iv_img2.getLayoutParams();
                    layoutParams.width = ScreenUtils.dip2px(activity, 185f)
                    layoutParams.height = ScreenUtils.dip2px(activity, 185f)
                    iv_img2.setLayoutParams( layoutParams)
                }

                GlideUtils.showCenterCropRadiusImage(
                    activity,
                    "" + bean.address,
                    iv_img2,
                    10
                )
                // Every row gets the same icon, whatever its isFav value.
                iv_shoucang.setImageResource(R.drawable.xx30)
                tv_copy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {//复制
                        // The text is copied only when there is some; the tracking event below is
                        // sent either way.
                        if (!TextUtils.isEmpty(bean.content)) {
                            val cm =
                                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val copy = ClipData.newPlainText("Label", bean.content);
                            cm.setPrimaryClip(copy)
                            toast("已复制到剪贴板")
                        } else {
                            toast("抱歉,暂无文案")
                        }
                        val map = mutableMapOf<String, String>()
                        map["s0"] = "1"
                        BuryUtils.getInstance(activity)
                            .setOtherBury("4667", map)
                    }
                })
                tv_load.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {//保存图片
                        if (!TextUtils.isEmpty(bean.address)) {
                            // The RxPermissions instance is made on the first save tap and reused
                            // for later taps.
                            if (rxPermission == null) {
                                rxPermission = activity?.let { RxPermissions(it) }
                            }
                            rxPermission!!.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(object : Consumer<Permission> {
                                    override fun accept(permission: Permission) {
                                        if (permission.granted) {
                                            // Disabled while the download runs so repeated taps
                                            // cannot start parallel downloads; the finish,
                                            // IO-error and network-failure paths below re-enable
                                            // it.
                                            v?.isEnabled = false
                                            val call = service!!.downloadFile(bean.address)
                                            call.enqueue(object : Callback<ResponseBody> {
                                                override fun onResponse(
                                                    call: Call<ResponseBody>,
                                                    response: Response<ResponseBody>
                                                ) {
                                                    // Retrofit delivers enqueue callbacks on the Android
                                                    // main thread, so the disk write is moved to a new
                                                    // thread and the results come back through
                                                    // runOnUiThread.
                                                    object :
                                                        Thread() {
                                                        override fun run() {
                                                            super.run()
                                                            try {
                                                                DownloadUtil.writePic2Disk(activity,
                                                                    false,true, response,object : DownloadListener{
                                                                        override fun onFinish(result: String?) {
                                                                            // Posted to the UI thread because the write runs on
                                                                            // the background thread started above.
                                                                            activity?.runOnUiThread(object :
                                                                                Runnable {
                                                                                override fun run() {
                                                                                    v?.isEnabled = true
                                                                                    toast("下载成功")
                                                                                }

                                                                            })
                                                                        }

                                                                    })

                                                            } catch (e1: IOException) {
                                                                e1.printStackTrace()
                                                                v?.isEnabled = true
                                                                activity?.runOnUiThread(object :
                                                                    Runnable {
                                                                    override fun run() {
                                                                        toast("下载失败")
                                                                    }

                                                                })
                                                            }
                                                        }
                                                    }.start()
                                                }

                                                // On a network failure the button is re-enabled and
                                                // no message is shown.
                                                override fun onFailure(
                                                    call: Call<ResponseBody>,
                                                    t: Throwable
                                                ) {
                                                    v?.isEnabled = true
                                                }

                                            })
                                        } else {
                                            val b = permission.shouldShowRequestPermissionRationale
                                        }
                                    }
                                })
                        } else {
                            // Shown for a post that has no image address.
                            toast("该动态无法下载图片");
                        }
                        val map = mutableMapOf<String, String>()
                        map["s0"] = "1"
                        BuryUtils.getInstance(activity)
                            .setOtherBury("4668", map)
                    }
                })

                rl_shoucang.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {//收藏
                        // v is the tapped rl_shoucang; it is passed on so the request can disable
                        // it until an answer arrives.
                        shouCangMethod(v!!, bean, pos)
                        val map = mutableMapOf<String, String>()
                        map["s0"] = "1"
                        map["s1"] = "0"
                        BuryUtils.getInstance(activity)
                            .setOtherBury("4666", map)
                    }
                })
                //分享
                tv_share.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val map = HashMap<String, String>()
                        map["s0"] = bean.title
                        BuryUtils.getInstance(activity)
                            .setOtherBury("2329", map)
                        // The text is put on the clipboard before the login and phone checks, so
                        // it is copied even if the share does not go ahead.
                        if (!TextUtils.isEmpty(bean.content)) {
                            val cm =
                                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val copy = ClipData.newPlainText("Label", bean.content);
                            cm.setPrimaryClip(copy)
                        }
                        // The tapped count label is passed so that a successful share can rewrite
                        // its text in place.
                        JudgeShareFun(bean, v as TextView, pos)
                        val map1 = HashMap<String, String>()
                        map1["s0"] = "1"
                        BuryUtils.getInstance(activity)
                            .setOtherBury("2372", map1)
                    }
                })
            }

            // Only one view type, so every row inflates the layout below.
            override fun getItemType(position: Int): Int {
                return 0
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_social_mark_content_layout
            }

        }
        recycle_hotpoint?.setAdapter(mAdapterExpect)

    }

    /**
     * A signed-out user is sent to login; otherwise the method sends riqian_shoucang with the post
     * id and "0", and on success removes the row at pos and tells the host.
     */
    fun shouCangMethod(it: View, bean: SocialMarking, pos: Int) {
        Log.e("tian", "点击收藏" + bean.id.toString())
        if (!SpUtil.getLoginStat(activity))
            startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                )
                    .putExtra("isFinish", true)
            )
        else {
            // Disabled so that a second tap cannot send another request while this one runs.
            it.isEnabled = false

            ApiNewMethods.instance
                .riqian_shoucang(bean.id.toString(), "0", object :
                    BaseNewObserver<RiqianShoucangBean>(mDisposables) {
                    override fun doOnNext(getBean: RiqianShoucangBean) {
                        Log.e("tian", "收藏接口成功")
                        it.isEnabled = true
                            // The host is told first, using the post id, before the local list
                            // changes.
                            fragmen.refreshFragment(bean.id,false)

                            // pos is the row index captured at bind time; notifyDataSetChanged
                            // rebinds the rows after the removal, so each row's captured pos
                            // matches its new index again.
                            mListExpect[pos].isFav = false
                            mListExpect.removeAt(pos)
                            // Removing the last remaining row brings the placeholder back.
                            if (mListExpect.size > 0) {
                                rl_zhanwei!!.visibility = View.GONE
                            } else {
                                rl_zhanwei!!.visibility = View.VISIBLE
                            }
                            mAdapterExpect?.notifyDataSetChanged()
                            toast("已取消收藏")


                    }

                    // On failure the row stays in the list and the button works again.
                    override fun doOnError(e: Throwable) {
                        Log.e("tian", "取消收藏失败" + e.message)
                        toast("取消收藏失败")
                        it.isEnabled = true
                    }
                })
        }
    }

    /**
     * 判断是否登录
     */
    fun JudgeShareFun(
        bean: SocialMarking,
        it: TextView,
        pos: Int
    ) {
        //点击分享
        if (!SpUtil.getLoginStat(activity)) {
            // A signed-out user goes to login, and no share request is sent.
            startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                ).putExtra("isFinish", true)
            )
        } else {
            // Asks the server whether a phone is bound before each share; an unbound account gets
            // the bind dialog, and an error ends the attempt with no message.
            ApiNewMethods.instance
                .getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(mDisposables) {
                    override fun doOnNext(t: PhoneBean) {
                        if (!t.isBind) {
                            showBindPhone()
                        } else {
                            showShare(bean, it, pos)
                        }
                    }

                    override fun doOnError(e: Throwable) {
                    }
                })
        }
    }

    fun showShare(
        bean: SocialMarking,
        it: TextView,
        pos: Int
    ) {
        // The dialog gets the post id and image address, plus the text and image size for its
        // preview.
        val b = WechatBean(bean.id.toString(), bean.address)
        ShowDialog.showShareRiQianDialog(
            activity,
            b,
            bean.content,
            bean.widthA,
            bean.heightA,
            object : OnclickCallBack {
                // Runs when the dialog reports a share; the server call records it and returns the
                // new total.
                override fun onItemClick(obj: Any?) {
                    ApiNewMethods.instance
                        .requsetNetUserShare(bean.id.toString(), object :
                            BaseNewObserver<UserShareBean>(mDisposables) {
                            override fun doOnNext(getBean: UserShareBean) {
                                Log.e("tian", "分享接口成功")
                                // The returned count is written into the list item, so a later
                                // rebind of this row shows it.
                                mListExpect[pos].share = getBean.share
                                if (getBean.share > 0) {
                                    if (bean.share > 999) {
                                        it.text = "999+"
                                    } else {
                                        it.text = "${bean.share}"
                                    }
                                } else {
                                    it.text = "分享"
                                }
                                // The host receives the post id and the new count to update the
                                // same post on its page.
                                fragmen.refreshFragmentDongTai(bean.id,getBean.share)
                            }

                            override fun doOnError(e: Throwable) {
                            }
                        })
                }
            })
    }

    /**
     * With isrefush true, the page replaces the list and load-more is re-armed; with false, the
     * page is appended and the footer's loading state ends.
     */
    private fun getClassData(isrefush: Boolean, page: Int, pageSize: Int) {
        ApiNewMethods.instance.solution_shoucang(page, pageSize,
            object :
                BaseNewObserver<SocialMarkingBean>(mDisposables) {
                override fun doOnNext(t: SocialMarkingBean) {
                    Log.e("JP", "---------solution_collect_detail------------->doOnNext: $t");
                    Log.e("tian", "收藏列表" + mPage)
                    try {
                        mTotal = t.total//页面总数
                        mShares = t.shares//动态分享总数

                        // A list that cannot be cast, such as a null one, throws here and lands in
                        // the catch below, which only ends the footer's loading state.
                        val list1 = t.list as MutableList<SocialMarking>
                        // Kept for onLoadMore, which uses it to decide whether a further page may
                        // exist.
                        mCount = list1.size
                        if (isrefush) {

                            if (list1.size > 0) {
                                rl_zhanwei?.visibility = View.GONE
                            } else {
                                rl_zhanwei?.visibility = View.VISIBLE
                            }
                            mListExpect.clear()
                            mListExpect.addAll(list1)
                            mAdapterExpect?.notifyDataSetChanged()
                            // A reload clears any earlier no-more-data state, so the footer can
                            // ask for pages again.
                            smartRefresh?.setEnableLoadMore(true)
                            smartRefresh?.resetNoMoreData()
                        } else {
                            // An appended page hides the placeholder even when it brings no rows.
                            rl_zhanwei?.visibility = View.GONE
                            smartRefresh?.finishLoadMore();
                            mListExpect.addAll(list1)
                            mAdapterExpect?.notifyDataSetChanged()
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("JP", "---------------------->doOnNext: 数据解析异常");
                        smartRefresh?.finishLoadMore()
                    }
                }

                // On a request error the footer stops loading, and the list stays as it was.
                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------solution_collect_detail------------>doOnError: " + e.message);
                    smartRefresh?.finishLoadMore()
                }
            })
    }

    /**
     * Explains the phone-binding requirement; the confirm button opens ThridBindActivity with the
     * saved user info and fixed flags.
     */
    fun showBindPhone() {
        ShowDialog.showBindPhoneDialog(
            activity,
            "请绑定手机号",
            "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
            "去绑定",
            "知道了",
            object : OnclickCallBack {
                override fun onItemClick(obj: Any?) {
                    val bean = App.getApp().getInfoSave()
                    startActivity(
                        Intent(
                            activity,
                            ThridBindActivity::class.java
                        )
                            .putExtra("bean", bean)
                            .putExtra("isFinish", false)
                            .putExtra("isMain", true)
                            .putExtra("downLimit", false)
                            .putExtra("isBind", true)
                    )
                }
            })
    }

    /**
     * 初始化自动加载更多
     */
    private fun initloadMore() {
        // Pull-down refresh is off, so reloads come only from initData and refreshData; the footer
        // handles paging.
        smartRefresh?.setEnableRefresh(false)
        smartRefresh?.setRefreshFooter(ClassicsFooter(activity));
        smartRefresh?.setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    Log.e("tian", "加载更多count" + mCount)
                    // A page shorter than 10 means there is nothing more: a last page of 7 makes
                    // this pull show no-more-data, while a full page of 10 requests the next page.
                    if (mCount >= 10) {
                        mPage = mPage + 1
                        getClassData(false, mPage, pagesize)
                    } else {
                        smartRefresh?.finishLoadMoreWithNoMoreData();
                    }
                }
            })
    }

    /**
     * Reloads from page 1 in the same way as initData, but only when signed in and without setting
     * up the download client.
     */
    fun refreshData() {
        if (SpUtil.getLoginStat(activity)) {
            mPage = 1
            getClassData(true, 1, pagesize)
        }
    }

    override fun onClick(v: View?) {
        // iv_top is the only view registered with this listener; it scrolls the list smoothly back
        // to the first row.
        when (v?.id) {
            R.id.iv_top -> {
                //置顶
                recycle_hotpoint?.smoothScrollToPosition(0)
            }
        }
    }
}
