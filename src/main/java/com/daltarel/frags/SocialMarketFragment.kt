/*
 * Shows a vertically scrolling list whose rows all live in `originalData`, the same list the
 * adapter was built with. `initData` clears it and starts a chain: `showhotClassData` puts a
 * hot-class row at the head, then `getContentData` appends page 1 of content, and each load-more
 * appends the next page until `mPage` passes `mTotal`. A `Handler` counts `time` down once per
 * second while the fragment is visible. Resume or unhide restarts the count, and pause or hide
 * stops it; at zero it may request a coupon and show a dialog. Between `onStart` and `onStop`,
 * EventBus share events load an image with Glide, save it to a file and pass the path to QQ or QQ
 * zone sharing, asking for write permission first when it is missing.
 */
package com.daltarel.frags

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.activity.SearchActivity
import com.daltarel.activity.adapter.SocialMarkingAdapter
import com.daltarel.activity.eventbus.EVENT_SHARE_QQPIC
import com.daltarel.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HotClassBean
import com.daltarel.common.newNetWork.bean.LocalCollectData
import com.daltarel.common.newNetWork.bean.SocialMarking
import com.daltarel.common.newNetWork.bean.SocialMarkingBean
import com.daltarel.common.newNetWork.bean.SolutionCollect
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.toast
import com.daltarel.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class SocialMarketFragment : BaseFragment(), View.OnClickListener {
    /**
     * Built in `initView` around `originalData`, so every method that mutates that list only needs
     * `notifyDataSetChanged` for the rows to appear.
     */
    lateinit var madapter: SocialMarkingAdapter<LocalCollectData>
    /**
     * Seconds left in the countdown; it is reset to `AppTime.SOCIAL` each time the count restarts
     * from `onResume` or `onHiddenChanged`.
     */
    var time = AppTime.SOCIAL
    // what 0: count down one second, offer the coupon when it reaches zero; what 1: stop counting
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> removeMessages(0)
                0 -> {
                    // Drops any tick already queued, so only one countdown chain runs even when
                    // `onResume` and `onHiddenChanged` both send message 0.
                    removeMessages(0)
                    time--
                    if (time == 0) {
                        // The coupon is requested only when `getIsShow` is false and "isBuy" is
                        // true. Success and error both set "isShowPay", but only success shows the
                        // dialog.
                        if (!SpUtil.getIsShow(context) && SpUtil.getBoolean(activity, "isBuy", false)) {
                            ApiNewMethods.instance.getCoupon(object : BaseObserver<Any>(null) {
                                override fun doOnNext(t: Any) {
                                    SpUtil.putBoolean(activity, "isShowPay", true)
                                    ShowDialog.showGoVipDialog(activity, "日签", R.mipmap.dialog_go_vip)
                                }

                                override fun doOnError(e: Throwable) {
                                    SpUtil.putBoolean(activity, "isShowPay", true)
                                }
                            })
                        }
                    } else {
                        // Worked example with `time` at 3: the first message runs at once and
                        // leaves 2, the next runs a second later and leaves 1, and the third
                        // reaches 0, so the coupon check fires about two seconds after the start.
                        sendEmptyMessageDelayed(0, 1000)
                    }
                }
            }
        }
    }
    /**
     * Compared with `mPage` as a page count and overwritten by each content response; it starts at
     * 1, so only page 1 is allowed before the first reply.
     */
    var mTotal = 1
    var mPage =1
    var pagesize=10
    /**
     * Row order is the hot-class row at index 0, followed by content rows in page order.
     */
    var originalData = mutableListOf<LocalCollectData>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_social_market
    }

    override fun initView(view: View) {
        Log.e("tian", "日签初始化")
        val tvSearch = view.findViewById<TextView>(R.id.tv_searchs)
        // The hint comes from the "no_config" preferences, with the built-in text used when no
        // "search_hint" is stored.
        tvSearch.text = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
                ?.getString("search_hint", "在90万+精品模板中搜索")
        // The adapter keeps this list instance, so `originalData` must only be cleared or mutated,
        // never reassigned, or the adapter would stop seeing changes.
        madapter = SocialMarkingAdapter(activity as BaseActivity, originalData)
        //搜索按钮
        requireView().findViewById<ConstraintLayout>(R.id.cl_search).setOnClickListener(this)
        var layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycle_social_marking).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycle_social_marking).adapter = madapter
        // Pull-to-refresh is off; only the load-more footer drives new requests.
        requireView().findViewById<SmartRefreshLayout>(R.id.social_smartRefresh).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.social_smartRefresh).setRefreshFooter(ClassicsFooter(requireActivity()))
        requireView().findViewById<SmartRefreshLayout>(R.id.social_smartRefresh).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // `mPage` is incremented before the check. With `mTotal` 3, swipes fetch pages 2
                // and 3, and the next swipe makes `mPage` 4, which shows the toast and ends the
                // footer animation at once.
                mPage++
                if(mPage<=mTotal){
                    getContentData("",mPage,pagesize,originalData)
                }else{
                    toast("没有更多啦~")
                    it.finishLoadMore()
                }
            }
        })
    }

    /**
     * Wraps the collection response in one `LocalCollectData` added at positions 0 and 1 of a new
     * local list, then continues the chain through `showhotClassData` with that list.
     */
    private fun showSolutionCollect() {
        var list = mutableListOf<LocalCollectData>()
        ApiNewMethods.instance.solution_collect(object : BaseNewObserver<SolutionCollect>(mDisposables) {
            override fun doOnNext(t: SolutionCollect) {
                try {
                    //收藏
                    var data = LocalCollectData()
                    data.collects = t
                    data.setShow(t.isShow)
                    data.banner = t.banner
                    list.add(0, data)
                    list.add(1, data)
                    showhotClassData(list)
                } catch (e: Exception) {
                }
            }

            override fun doOnError(e: Throwable) {

            }
        })
    }

    /**
     * Inserts the hot-class row at index 0 of the given list and only then requests content, so
     * content rows always land after it. Exceptions thrown inside the callback are swallowed, and
     * an error response ends the chain with no content request.
     */
    fun showhotClassData(originalData: MutableList<LocalCollectData>) {
        ApiNewMethods.instance.solution_hot_class(object : BaseNewObserver<HotClassBean>(mDisposables) {
            override fun doOnNext(t: HotClassBean) {
                try {
                    //热门分类
                    var data = LocalCollectData()
                    data.hotClasss = t
                    originalData.add(0, data)
                    getContentData("", mPage, pagesize, originalData)
                } catch (e: Exception) {

                }
            }

            override fun doOnError(e: Throwable) {

            }

        })
    }

    /**
     * Requests one page and appends every returned item, wrapped as a content row, to the end of
     * the given list. `mTotal` is updated from the response so the load-more listener knows when
     * to stop.
     */
    fun getContentData(class_string: String, page: Int, pagesize: Int, originalData: MutableList<LocalCollectData>) {
        Log.e("tian","日签请求传参:classId:"+class_string+"page:"+page+"pagesize:"+pagesize)
        ApiNewMethods.instance.solution_content(class_string, page, pagesize, object : BaseNewObserver<SocialMarkingBean>(mDisposables) {
            @SuppressLint("NotifyDataSetChanged")
            override fun doOnNext(t: SocialMarkingBean) {
                // Called before parsing, and also in `doOnError`, so the footer stops spinning
                // whether the reply succeeds, fails or cannot be parsed.
                requireView().findViewById<SmartRefreshLayout>(R.id.social_smartRefresh).finishLoadMore()
                try {
                    mTotal = t.total
                    var list: List<SocialMarking> = t.list
                    for (i in 0 until list.size) {
                        //主要内容
                        var marking: SocialMarking = list[i]
                        var data = LocalCollectData()
                        data.content = marking
                        originalData.add(data)
                    }
                    // A full refresh is used because the appended rows come after positions the
                    // adapter already knows.
                    madapter.notifyDataSetChanged()
                } catch (e: Exception) {

                }
            }

            override fun doOnError(e: Throwable) {
                requireView().findViewById<SmartRefreshLayout>(R.id.social_smartRefresh).finishLoadMore()
            }
        })
    }

    /**
     * The countdown starts here only when `getNeedHandle` is true, using the current value of
     * `time`.
     */
    override fun initData() {
        Log.e("tian", "日签初始化数据")
        if (SpUtil.getNeedHandle(context)) {
            handler.sendEmptyMessage(0)
        }
        BuryUtils.getInstance(activity).setBury("2673")
        // Clearing the list and resetting the page before the chain starts keeps a repeated
        // `initData` from duplicating rows or resuming at a later page.
        originalData.clear()
        mPage = 1
        showhotClassData(originalData)
    }

    override fun onClick(view: View) {
        //搜索
        when (view.id) {
            R.id.cl_search -> {
                BuryUtils.getInstance(activity).setBury("2327")
                var intent_search = Intent()
                intent_search.setClass(requireActivity(), SearchActivity::class.java)
                startActivity(intent_search)
            }
        }
    }
    /**
     * Holds the image address from the last share event, so the permission callback can retry with
     * it after the user answers.
     */
    var url:String=""
    override fun onStart() {
        super.onStart()
        // Registering in `onStart` and unregistering in `onStop` means share events arrive only
        // while the fragment is started.
        EventBus.getDefault().register(this) //注册EventBus
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this) //反注册EventBus

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        // Stored for every event, whatever its tag, before the tag picks QQ or QQ zone.
        url=event.content.toString()
        if(event.tag== EVENT_SHARE_QQPIC){
            shareQQ(event.content.toString())
        }else if(event.tag==EVENT_SHARE_QQQUZE_PIC){
            shareQQ_space(event.content.toString())
        }
    }

    /**
     * Path of the last saved image, set by `saveBitmap` just before sharing.
     */
    private var mImgPath: String? = null
    /**
     * QQ zone path. Without write permission it asks for it under request code 11 and shares
     * nothing now; otherwise it loads the URL as a bitmap and saves it with type 2.
     */
    private fun shareQQ_space(url: String) {
        //检测是否有分享到QQ空间的权限
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("tian","没有写入权限")
            requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        } else {
            //如果有权限直接保存
            Glide.with(requireActivity())
                    .asBitmap() //必须
                    .load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // If external storage is not mounted, the loaded bitmap is dropped and
                            // nothing is shared.
                            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                                return
                            }
                            saveBitmap(resource, 2)
                        }
                    })
        }
    }
    /**
     * Same flow as the QQ zone path, but it uses request code 10 and saves with type 1.
     */
    private fun shareQQ(url: String) {
        //检测是否有分享到QQ的权限
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("tian","没有写入权限")
            requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
        } else {
            //如果有权限直接保存
            Glide.with(requireActivity())
                    .asBitmap() //必须
                    .load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                                return
                            }
                            saveBitmap(resource, 1)
                        }
                    })
        }
    }

    /**
     * Writes the bitmap through `FileUtil`, then registers QQ on the share helper before each
     * share. Any exception from saving or sharing is caught and only logged.
     */
    fun saveBitmap(bitmap: Bitmap, type: Int) {
        try {
            //保存
            var file: File = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png")
            mImgPath = file.path
            Log.e("tian", "图片路径:" + mImgPath);
            // Type 1 shares to QQ; any other value shares to QQ zone.
            if (type == 1) {
                //QQ分享
                var thridshare = ThridShareUtils.getInstance(activity)
                thridshare.regQQ()
                thridshare.shareLocalPicToQQ(mImgPath)
            } else {
                //QQ空间分享
                var thridshare = ThridShareUtils.getInstance(activity)
                thridshare.regQQ()
                thridshare.shareLocalPicToQQKongjian(mImgPath)
            }
        } catch (e: Exception) {
            Log.e("tian", "图片erro:" + e.message);
        }
    }

    /**
     * Request codes 10 and 11 match `shareQQ` and `shareQQ_space`. A grant retries the same share
     * with the stored `url`; a denial, or an empty result array, shows a toast instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQQ(url)
            } else {
                toast("请通过权限才可分享")
            }
            11 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQQ_space(url)
            } else {
                toast("请通过权限才可分享")
            }
            else -> {}
        }
    }

    /**
     * Hiding sends message 1 to cancel pending ticks, and showing resets `time` and starts again,
     * but only while `getNeedHandle` is true.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //主页面显示
        if (SpUtil.getNeedHandle(context)) {
            if (hidden) {
                handler.sendEmptyMessage(1)
            } else {
                time = AppTime.SOCIAL
                handler.sendEmptyMessage(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The count restarts only when `MainActivity` reports index 1 and `getNeedHandle` is true.
        // The cast assumes the host is always a `MainActivity`.
        if ((activity as MainActivity).getmIndexFragment() == 1 && SpUtil.getNeedHandle(context)) {
            time = AppTime.SOCIAL
            handler.sendEmptyMessage(0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sent unconditionally, so the countdown stops on every pause whether or not it was
        // running.
        handler.sendEmptyMessage(1)
    }

    companion object {
        const val TAG = "SocialMarketFragment"
    }
}
