/*
 * Shows one class's marketing posts as a paged vertical list, each with text, an image, and
 * actions to copy, download, favourite and share. initData fetches page 1 with isrefush = true,
 * which replaces mListExpect. Each load-more pull asks for the next page, which is appended, but
 * only while the last page returned at least 10 items. The favourite and share actions first
 * require login; share also requires a bound phone number. After a favourite or share succeeds,
 * the row is updated locally and the parent SocialMarketRecommendFragment is told, while isSame or
 * isDongTaiSame makes the next matching change call skip itself once.
 */
package com.daltarel.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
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
import com.daltarel.frags.socialMarket.SocialMarketRecommendFragment
import com.daltarel.frags.view.AnimationDrawable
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
import java.io.Serializable
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hosted as a child of SocialMarketRecommendFragment: shouCangMethod and showShare cast
 * parentFragment to that type without a check. The class also handles clicks on its own iv_top
 * button.
 */
class SocialMarkListFragment : BaseFragment(), View.OnClickListener {

    var recycle_hotpoint: RecyclerView? = null
    /**
     * Bound to mListExpect itself, so every change to that list needs a notify call on this
     * adapter before the rows show it.
     */
    private var mAdapterExpect: BaseRecyclerAdapter<SocialMarking>? = null
    /**
     * Assigned in initData; both download paths dereference it with !!, so it must be set before
     * any download click.
     */
    private var service: HttpService? = null
    var iv_top: ImageView? = null
    var smartRefresh: SmartRefreshLayout? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var rxPermission: RxPermissions? = null
    /**
     * Frame ids for the favourite animation, xx00 through xx30 in order (31 frames), filled once
     * by initAnim.
     */
    var resourceIdSuccessList: MutableList<Int> = ArrayList()
    /**
     * Shared by the adapter, getClassData, the change callbacks and the click handlers, which
     * index it by adapter position.
     */
    var mListExpect: MutableList<SocialMarking> = ArrayList()
    /**
     * Size of the most recently received page; onLoadMore compares it against 10 to decide whether
     * another page can exist.
     */
    var mCount = 0
    private var classid = ""
    private var classid_name = ""
    private var classid_address = ""
    /**
     * Dynamics count from the last response, shown in the header of row 0 when pos is non-zero.
     */
    var mTotal = 1
    /**
     * Share count from the last response, shown next to mTotal in the same header.
     */
    var mShares = 1
    /**
     * Page number last requested. It starts at 1, onLoadMore increments it, and a failed load-more
     * sets it back.
     */
    var mPage = 1
    /**
     * Passed as the page size on every request; the load-more check uses a literal 10 that equals
     * this default.
     */
    var pagesize = 10
    /**
     * Read from the arguments. Any non-zero value makes row 0 show the totals header.
     */
    private var pos: Int = 0
    /**
     * One-shot guard: set true just before the parent is told of a favourite change, so the next
     * changeCollectStatus call only clears it and returns.
     */
    var isSame: Boolean = false
    /**
     * The same one-shot guard as isSame, for share counts and changeCollectDongTai.
     */
    var isDongTaiSame: Boolean = false

    companion object {
        /**
         * The bundle keys set here must match the ones initView reads with !!, so a fragment made
         * without this factory fails in initView.
         */
        fun newInstance(
            classId: String,
            className: String,
            adress: String,
            pos: Int
        ): SocialMarkListFragment {
            val fragment = SocialMarkListFragment()
            val bundle = Bundle()
            bundle.putString("classId", classId)
            bundle.putString("className", className)
            bundle.putString("adress", adress)
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_social_mark_list
    }

    override fun initView(view: View) {
        smartRefresh = view.findViewById(R.id.smartRefresh)
        recycle_hotpoint = view.findViewById(R.id.recycle_hotpoint)
        iv_top = view.findViewById(R.id.iv_top)
        // Each argument is force-unwrapped, so a missing arguments bundle or a missing string key
        // throws here.
        classid = arguments?.getString("classId")!!
        classid_name = arguments?.getString("className")!!
        classid_address = arguments?.getString("adress")!!
        pos = arguments?.getInt("pos")!!
        showRecycleHotPoint()
        initloadMore()
        initAnim()
        iv_top?.setOnClickListener(this)
        // Shows or hides the back-to-top button only when the last visible row is the fourth one
        // (lastItemPosition is 1-based). At any other scroll position the button keeps its current
        // visibility.
        recycle_hotpoint?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //获取最后一个可见view的位置
                val lastItemPosition = linearLayoutManager!!.findLastVisibleItemPosition() + 1
                // Example: rows 0–3 visible, findLastVisibleItemPosition() returns 3, plus 1 gives
                // 4, so a downward or zero scroll (dy >= 0) shows iv_top and an upward scroll
                // hides it.
                if (4 == lastItemPosition) {
                    if (dy >= 0) {//大于0上滑,小于0下滑
                        iv_top?.visibility = View.VISIBLE
                    } else {
                        iv_top?.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun initData() {
        // Page 1 is requested as a refresh, so whatever is in mListExpect is replaced rather than
        // appended to.
        service = MyFactory.getSharedSingleton()
        getClassData(true, classid, mPage, pagesize)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Frames are added in ascending order; the first and last frames are also the unfavourited and
     * favourited icons that bindData sets, so the animation ends on the favourited icon.
     */
    private fun initAnim() {
        resourceIdSuccessList.add(R.drawable.xx00)
        resourceIdSuccessList.add(R.drawable.xx01)
        resourceIdSuccessList.add(R.drawable.xx02)
        resourceIdSuccessList.add(R.drawable.xx03)
        resourceIdSuccessList.add(R.drawable.xx04)
        resourceIdSuccessList.add(R.drawable.xx05)
        resourceIdSuccessList.add(R.drawable.xx06)
        resourceIdSuccessList.add(R.drawable.xx07)
        resourceIdSuccessList.add(R.drawable.xx08)
        resourceIdSuccessList.add(R.drawable.xx09)
        resourceIdSuccessList.add(R.drawable.xx10)
        resourceIdSuccessList.add(R.drawable.xx11)
        resourceIdSuccessList.add(R.drawable.xx12)
        resourceIdSuccessList.add(R.drawable.xx13)
        resourceIdSuccessList.add(R.drawable.xx14)
        resourceIdSuccessList.add(R.drawable.xx15)
        resourceIdSuccessList.add(R.drawable.xx16)
        resourceIdSuccessList.add(R.drawable.xx17)
        resourceIdSuccessList.add(R.drawable.xx18)
        resourceIdSuccessList.add(R.drawable.xx19)
        resourceIdSuccessList.add(R.drawable.xx20)
        resourceIdSuccessList.add(R.drawable.xx21)
        resourceIdSuccessList.add(R.drawable.xx22)
        resourceIdSuccessList.add(R.drawable.xx23)
        resourceIdSuccessList.add(R.drawable.xx24)
        resourceIdSuccessList.add(R.drawable.xx25)
        resourceIdSuccessList.add(R.drawable.xx26)
        resourceIdSuccessList.add(R.drawable.xx27)
        resourceIdSuccessList.add(R.drawable.xx28)
        resourceIdSuccessList.add(R.drawable.xx29)
        resourceIdSuccessList.add(R.drawable.xx30)
    }

    /**
     * Attaches a vertical LinearLayoutManager (the scroll listener in initView casts nothing but
     * uses it with !!) and an adapter whose single item layout is bound by bindData below.
     */
    @SuppressLint("SetTextI18n")
    private fun showRecycleHotPoint() {
        linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        recycle_hotpoint?.layoutManager = linearLayoutManager
        // The adapter's bindData sets every view on each call and replaces every click listener,
        // because recycled holders keep the values and listeners of the row they showed before.
        mAdapterExpect = object :
            BaseRecyclerAdapter<SocialMarking>(activity, mListExpect) {
            override fun bindData(
                holder: RecyclerViewHolder,
                position: Int,
                itemData: SocialMarking
            ) {
                val tv_type = holder.getView(R.id.cl) as RelativeLayout
                val sdasg = holder.getView(R.id.sdasg) as ImageView
                // The totals header appears only on row 0 and only when pos != 0. The sdasg image
                // shows on row 0 whatever pos is, and is hidden on all other rows.
                if (position == 0 && pos != 0) {
                    sdasg.visibility = View.VISIBLE
                    tv_type.visibility = View.VISIBLE
                    val tv_dongtai = holder.getView(R.id.tv_dongtai) as TextView
                    val tv_num_share = holder.getView(R.id.tv_num_share) as TextView
                    tv_dongtai.text = mTotal.toString() + "个动态"
                    tv_num_share.text = mShares.toString() + "次分享"
                } else {
                    tv_type.visibility = View.GONE
                    if (position == 0) {
                        sdasg.visibility = View.VISIBLE
                    } else {
                        sdasg.visibility = View.GONE
                    }
                }
                //最后一个
                if (mListExpect.size == position + 1) {
                    // Logged each time the last row is bound, which includes rebinding it after
                    // notifyItemChanged or notifyDataSetChanged.
                    BuryUtils.getInstance(activity).setBury("2573")
                }

                val tv_title = holder.getView(R.id.tv_title) as TextView
                val tv_date = holder.getView(R.id.tv_date) as TextView
                val tv_source = holder.getView(R.id.id_source_textview) as TextView
                val expandableTextView = holder.getView(R.id.expandable_text) as ExpandableTextView
                val iv_img = holder.getView(R.id.iv_img) as ImageView//列表1图
                val iv_img2 = holder.getView(R.id.iv_img2) as ImageView//素材2图
                val tv_share = holder.getView(R.id.tv_share) as TextView
                val tv_load = holder.getView(R.id.tv_load) as TextView
                val tv_copy = holder.getView(R.id.tv_copy) as TextView
                val iv_shoucang = holder.getView(R.id.iv_shoucang) as ImageView
                val ll_shoucang = holder.getView(R.id.rl_shoucang) as RelativeLayout
                //处理分享icon
                if (itemData.share > 0) {
                    // Label rule: 0 or less shows the word label, 1–999 shows the number, above
                    // 999 shows "999+". For example, share = 1200 gives "999+" and share = 42
                    // gives "42".
                    if (itemData.share > 999) {
                        tv_share.text = "999+"
                    } else {
                        tv_share.text = itemData.share.toString()
                    }
                } else {
                    tv_share.text = "分享"
                }
                //设置类型icon
                GlideUtils.showRoundImage(activity, itemData.typeImg, iv_img)
                //设置时间
                tv_date.text = DateUtils.getTimeFromLong(itemData.createTimeStamp)
                //文案
                expandableTextView.setText(itemData.content, !itemData.isCollapsed)
                //文案收起展开点击
                expandableTextView.setListener(object : ExpandableTextView.OnExpandStateChangeListener {
                    // The expanded or collapsed state is saved on the item itself so the text
                    // comes back in the same state when the row is rebound.
                    override fun onExpandStateChanged(collapsed: Boolean) {
                        itemData.isCollapsed = collapsed
                    }
                })
                tv_title.text = itemData.title
                //图片的比例 判断宽高比
                if (itemData.heightA == 0 || itemData.widthA == 0) {
                    // When either image dimension is 0 (unknown), the image box falls back to a
                    // 185dp square, which also avoids dividing by zero below.
                    val layoutParams = iv_img2.layoutParams
                    layoutParams.width = ScreenUtils.dip2px(activity, 185f)
                    layoutParams.height = ScreenUtils.dip2px(activity, 185f)
                    iv_img2.layoutParams = layoutParams
                } else {
                    //先判断图片的宽高比 如果宽比大于高比,宽适配 图片高度等比例缩小 否则 高适配图片宽度等比例放大
                    val layoutParams = iv_img2.layoutParams
                    // The longer side is fixed at 185dp and the other side is scaled to keep the
                    // aspect ratio. Example: with 185dp = 555px, height 400 and width 300 give
                    // width (555*300)/400 = 416.25, truncated to 416, and height 555.
                    if (itemData.heightA >= itemData.widthA) {
                        layoutParams.width =
                            ((ScreenUtils.dip2px(activity, 185f) * itemData.widthA).toFloat() / itemData.heightA).toInt()
                        layoutParams.height = ScreenUtils.dip2px(activity, 185f)
                    } else {
                        layoutParams.height =
                            ((ScreenUtils.dip2px(activity, 185f) * itemData.heightA).toFloat() / itemData.widthA).toInt()
                        layoutParams.width = ScreenUtils.dip2px(activity, 185f)
                    }
                    iv_img2.layoutParams = layoutParams
                }

                GlideUtils.showCenterCropRadiusImage(activity, "" + itemData.address, iv_img2, 10)
                //是否收藏
                if (itemData.isFav) {
                    // Uses the last animation frame for a favourite and the first for a
                    // non-favourite, so a rebind after the animation shows the same icon the
                    // animation stopped on.
                    iv_shoucang.setImageResource(R.drawable.xx30)
                } else {
                    iv_shoucang.setImageResource(R.drawable.xx00)
                }
                //复制
                tv_copy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Copies the post text as a plain-text clip and confirms with a toast;
                        // empty or null text only shows the no-text toast. The tracking event
                        // below is sent in both cases.
                        if (!TextUtils.isEmpty(itemData.content)) {
                            val cmb: ClipboardManager =
                                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("Label", itemData.content)
                            cmb.setPrimaryClip(mClipData)
                            "已复制到剪贴板".toast()
                        } else {
                            "抱歉,暂无文案".toast()
                        }

                        //列表区文案复制点击
                        val param1 = mutableMapOf<String, String>()
                        // The s0 value and event id are fixed strings sent with every copy click.
                        param1["s0"] = "0"
                        BuryUtils.getInstance(activity)
                            .setOtherBury("4667", param1)
                    }
                })
                tv_load.setOnClickListener(object : View.OnClickListener {
                    @SuppressLint("CheckResult")
                    override fun onClick(view: View) {
                        // The download needs a non-empty address. Without the storage write
                        // permission, an explanation dialog is shown while the system request
                        // runs; with it, the download starts at once.
                        if (!TextUtils.isEmpty(itemData.address)) {
                            // RxPermissions is created lazily on the first download click and kept
                            // for later clicks.
                            if (rxPermission == null)
                                rxPermission = activity?.let { RxPermissions(it) }
                            if (!rxPermission!!.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                /**使用RxPermissions获取一个权限*/
                                val dialog = AlertDialog.Builder(activity).create()
                                // The dialog cannot be dismissed by the user; it is closed only
                                // from the permission result below.
                                dialog.setCancelable(false)
                                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                                dialog.window?.let { window ->
                                    //获取对话框当前的参数值
                                    var layoutParams = WindowManager.LayoutParams()
                                    // Starts from the window's current attributes so only size,
                                    // gravity and offset are changed.
                                    layoutParams.copyFrom(window.attributes)
                                    //设置对话框的宽高
                                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                                    layoutParams.gravity = Gravity.TOP
                                    //设置窗体显示的偏移坐标,该值相对于重力中间显示的x,y偏移坐标,当重力为中间显示时,x,y为0
                                    layoutParams.y = 150 //Y轴往下偏移150像素
                                    window.attributes = layoutParams
                                }
                                val dialogView =
                                    View.inflate(activity, R.layout.dialog_check_permission, null)
                                val tv_des = dialogView.findViewById<TextView>(R.id.tv_desc)
                                val tv_title = dialogView.findViewById<TextView>(R.id.tv_title)
                                tv_title.setText("媒体权限使用说明:")
                                tv_des.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。")
                                dialog.setView(dialogView)
                                dialog.show()
                                // requestEach emits one Permission result for the single
                                // permission asked; the explanation dialog stays up until that
                                // result arrives.
                                rxPermission!!.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(object : Consumer<Permission> {
                                        override fun accept(permission: Permission) {
                                            // Dismissed on both grant and denial, before either
                                            // branch runs.
                                            dialog.dismiss()
                                            if (permission.granted) {
                                                // The button stays disabled while the download runs.
                                                // It is re-enabled on network failure, on a write
                                                // IOException, or when the write reports onFinish.
                                                view.isEnabled = false
                                                val call = service!!.downloadFile(itemData.address)
                                                call.enqueue(object : Callback<ResponseBody> {
                                                    override fun onResponse(
                                                        call: Call<ResponseBody>,
                                                        downloadFileResp: Response<ResponseBody>
                                                    ) {
                                                        // Writing the response body to disk happens on a new
                                                        // thread so the Retrofit callback thread does not do
                                                        // the file I/O.
                                                        object : Thread() {
                                                            override fun run() {
                                                                super.run()
                                                                try {
                                                                    DownloadUtil.writePic2Disk(
                                                                        activity,
                                                                        false,
                                                                        true,
                                                                        downloadFileResp,
                                                                        object : DownloadListener {
                                                                            override fun onFinish(result: String) {
                                                                                // onFinish may be called off the main thread, so the
                                                                                // button update and the toast are posted to the UI
                                                                                // thread; a detached fragment (null activity) skips
                                                                                // both.
                                                                                activity?.runOnUiThread {
                                                                                    view.isEnabled = true
                                                                                    "下载成功".toast()
                                                                                }
                                                                            }
                                                                        })
                                                                } catch (e: IOException) {
                                                                    // Only IOException is caught here; the failure toast
                                                                    // is posted to the UI thread.
                                                                    e.printStackTrace()
                                                                    view.isEnabled = true
                                                                    activity?.runOnUiThread {
                                                                        "下载失败".toast()
                                                                    }
                                                                }
                                                            }
                                                        }.start()
                                                    }

                                                    override fun onFailure(
                                                        call: Call<ResponseBody>,
                                                        t: Throwable
                                                    ) {
                                                        // A network failure only re-enables the button, with
                                                        // no message to the user.
                                                        view.isEnabled = true
                                                    }
                                                })
                                            } else {
                                                /**用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框*/
                                                val shouldShowRequestPermissionRationale =
                                                    permission.shouldShowRequestPermissionRationale
                                            }
                                        }
                                    })
                            } else {
                                // Same download sequence as the granted branch above, used when
                                // the permission was already held.
                                view.isEnabled = false
                                val call = service!!.downloadFile(itemData.address)
                                call.enqueue(object : Callback<ResponseBody> {
                                    override fun onResponse(
                                        call: Call<ResponseBody>,
                                        downloadFileResp: Response<ResponseBody>
                                    ) {
                                        object : Thread() {
                                            override fun run() {
                                                super.run()
                                                try {
                                                    DownloadUtil.writePic2Disk(
                                                        activity,
                                                        false,
                                                        true,
                                                        downloadFileResp,
                                                        object : DownloadListener {
                                                            override fun onFinish(result: String) {
                                                                activity?.runOnUiThread {
                                                                    view.isEnabled = true
                                                                    "下载成功".toast()
                                                                }
                                                            }
                                                        })
                                                } catch (e: IOException) {
                                                    e.printStackTrace()
                                                    view.isEnabled = true
                                                    activity?.runOnUiThread {
                                                        "下载失败".toast()
                                                    }
                                                }
                                            }
                                        }.start()
                                    }

                                    override fun onFailure(
                                        call: Call<ResponseBody>,
                                        t: Throwable
                                    ) {
                                        view.isEnabled = true
                                    }
                                })
                            }
                        } else {
                            "抱歉，暂无素材".toast()
                        }

                        //顶部类别tab 营销方案 素材库  列表区图片下载点击
                        val param1 = mutableMapOf<String, String>()
                        param1["s0"] = "0"
                        BuryUtils.getInstance(activity)
                            .setOtherBury("4668", param1)
                    }
                })
                ll_shoucang.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The request is asynchronous, so the event below reads itemData.isFav as
                        // it stands right after the request starts. s1 is "1" when the item was
                        // not a favourite and "0" when it was.
                        shouCangMethod(view, itemData, position, iv_shoucang)
                        if (!itemData.isFav) {
                            //列表区图片收藏点击
                            val param1 = mutableMapOf<String, String>()
                            param1["s0"] = "0"
                            param1["s1"] = "1"
                            BuryUtils.getInstance(activity)
                                .setOtherBury("4666", param1)
                        } else {
                            //列表区图片收藏点击
                            val param1 = mutableMapOf<String, String>()
                            param1["s0"] = "0"
                            param1["s1"] = "0"
                            BuryUtils.getInstance(activity)
                                .setOtherBury("4666", param1)
                        }

                    }
                })

                //分享
                tv_share.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        //分享
                        val param1 = HashMap<String, String>()
                        // The share event carries the class name that was passed to newInstance.
                        param1.put("s0", classid_name)
                        BuryUtils.getInstance(activity)
                            .setOtherBury("2329", param1)
                        // The post text is copied to the clipboard silently before sharing, so it
                        // is ready to paste; empty text is skipped.
                        if (!TextUtils.isEmpty(itemData.content)) {
                            val cmb: ClipboardManager =
                                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("Label", itemData.content)
                            cmb.setPrimaryClip(mClipData)
                        }
                        // The login and phone-binding checks happen inside JudgeShareFun, so both
                        // tracking events here are sent even when no share follows.
                        JudgeShareFun(itemData, view as TextView, position)
                        //素材库列表区分享动态点击
                        var param = HashMap<String, String>()
                        param.put("s0", "0")
                        BuryUtils.getInstance(activity)
                            .setOtherBury("2372", param)
                    }
                })
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_social_mark_content_layout
            }

            // Every row uses the same type and the single layout from getItemLayoutId.
            override fun getItemType(position: Int): Int {
                return 0
            }
        }

        // The adapter is attached before any data arrives; getClassData fills mListExpect and
        // calls notifyDataSetChanged later.
        recycle_hotpoint?.adapter = mAdapterExpect
    }

    //收藏改变 刷新数据
    fun changeCollectStatus(id: Int, isFav: Boolean) {
        // When the change came from this fragment's own favourite toggle, the call only resets
        // isSame, because the row was already updated locally.
        if (isSame) {
            isSame = !isSame
            return
        }
        Log.e("1111====", "${id}----${isFav}")
        var count = mListExpect.size
        // Every row whose id matches is updated and rebound, not only the first, so duplicates of
        // one post stay in step.
        for (index in 0 until count) {
            var mode = mListExpect[index]
            if (mode.id == id) {
                Log.e("1111====刷新", "${id}----${isFav}")
                mListExpect[index].isFav = isFav
                mAdapterExpect?.notifyItemChanged(index)
            }
        }
    }

    //分享改变 刷新数据
    fun changeCollectDongTai(id: Int, count: Int) {
        // Skips exactly one call after this fragment's own share, then clears the flag, in the
        // same way as changeCollectStatus.
        if (isDongTaiSame) {
            isDongTaiSame = !isDongTaiSame
            return
        }
        Log.e("1111====dongtai", "${id}----${count}")
        var countDir = mListExpect.size
        for (index in 0 until countDir) {
            var mode = mListExpect[index]
            if (mode.id == id) {
                Log.e("1111====刷新", "${id}----${count}")
                // The count replaces the stored share value, and rebinding applies the same 999+
                // label rule as bindData.
                mListExpect[index].share = count
                mAdapterExpect?.notifyItemChanged(index)
            }
        }
    }

    //收藏
    private fun shouCangMethod(
        view: View,
        itemData: SocialMarking,
        position: Int,
        iv_shoucang: ImageView
    ) {
        // Users who are not logged in are sent to LoginActivity and no request is made; isFinish
        // is passed as true.
        if (!SpUtil.getLoginStat(activity)) {
            var intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
        } else {
            // Disabled to block repeat taps while the request is in flight. Each success and error
            // path below re-enables it, the favourite path only once the animation ends.
            view.isEnabled = false
            //日签收藏接口
            ApiNewMethods.instance.riqian_shoucang(
                "" + itemData.id, if (itemData.isFav) "0" else "1", object :
                    BaseNewObserver<RiqianShoucangBean>(mDisposables) {
                    // The new state is the inverse of itemData.isFav, written into
                    // mListExpect[position]. The API's action argument was "1" to add and "0" to
                    // remove, chosen from the same pre-toggle value.
                    override fun doOnNext(t: RiqianShoucangBean) {
                        Log.e("tian", "收藏接口成功")
                        mListExpect[position].isFav = !itemData.isFav
                        if (mListExpect[position].isFav) {
                            val animationDrawable = AnimationDrawable()
                            animationDrawable.setAnimation(iv_shoucang, resourceIdSuccessList)
                            // Plays the 31 frames on the row's icon without rebinding the row; the
                            // click area is re-enabled in endAnimation.
                            animationDrawable.start(
                                false,
                                27,
                                object : AnimationDrawable.AnimationLisenter {
                                    override fun startAnimation() {

                                    }

                                    override fun endAnimation() {
                                        view.isEnabled = true
                                    }
                                })
                        } else {
                            // Removing a favourite has no animation; rebinding the row switches
                            // the icon back to the first frame.
                            mAdapterExpect?.notifyItemChanged(position)
                            view.isEnabled = true
                            "已取消收藏".toast()
                        }
                        // Set before the parent is notified, so the changeCollectStatus call that
                        // can come back from the parent is skipped once.
                        isSame = true
                        val parentFg = parentFragment as SocialMarketRecommendFragment
                        parentFg.refreshFragment(itemData.id, mListExpect[position].isFav)
                    }

                    override fun doOnError(e: Throwable) {
                        // isFav was not changed on error, so it still tells whether the failed
                        // action was a removal or an addition.
                        if (itemData.isFav) {
                            "取消收藏失败".toast()
                        } else {
                            "收藏失败".toast()
                        }
                        view.isEnabled = true
                    }
                })
        }
    }

    /**
     * 分享方法
     */
    private fun JudgeShareFun(itemData: SocialMarking, tv_share: TextView, position: Int) {
        //先判断用户是否登录。若未登录则登录
        if (!SpUtil.getLoginStat(activity)) {
            // Same login redirect as the favourite path; no share dialog is shown until the user
            // is logged in.
            var intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
        } else {
            //做一遍查询用户是否绑定手机号
            ApiNewMethods.instance.getBindPhoneInfo(object :
                BaseNewObserver<PhoneBean>(mDisposables) {
                override fun doOnNext(t: PhoneBean) {
                    // An unbound phone opens the binding prompt; only a bound account reaches the
                    // share dialog. Errors from this check are ignored, so nothing is shown.
                    if (!t.isBind) {
                        //去绑定手机号
                        showBindPhone()
                    } else {
                        showShare(itemData, tv_share, position)
                    }
                }

                override fun doOnError(e: Throwable) {
                }
            })
        }
    }

    /**
     * Opens the share dialog with the post id, image address, text and image size. The callback
     * reports the share to the server and applies the returned count.
     */
    private fun showShare(itemData: SocialMarking, tv_share: TextView, position: Int) {
        val wechatBean = WechatBean(itemData.id.toString(), itemData.address)
        ShowDialog.showShareRiQianDialog(
            activity, wechatBean,
            itemData.content, itemData.widthA, itemData.heightA,
            object : OnclickCallBack {
                override fun onItemClick(`object`: Any?) {
                    // Runs only when the dialog invokes its callback; the object it passes is not
                    // read.
                    ApiNewMethods.instance.requsetNetUserShare(itemData.id.toString(),
                        object : BaseNewObserver<UserShareBean>(mDisposables) {
                            override fun doOnNext(t: UserShareBean) {
                                Log.e("tian", "分享接口成功")
                                // The server's count is stored in the list entry for the row's
                                // position before the label is updated.
                                mListExpect[position].share = t.share
                                // Same label thresholds as bindData: 0 or less shows the word
                                // label, above 999 shows "999+", and otherwise the number.
                                if (t.share > 0) {
                                    if (itemData.share > 999) {
                                        tv_share.text = "999+"
                                    } else {
                                        tv_share.text = itemData.share.toString()
                                    }
                                } else {
                                    tv_share.text = "分享"
                                }
                                // Set before telling the parent, so the changeCollectDongTai call
                                // that can come back is skipped once.
                                isDongTaiSame = true
                                val parentFg = parentFragment as SocialMarketRecommendFragment
                                parentFg.refreshFragmentDongtai(itemData.id, t.share)
                            }

                            override fun doOnError(e: Throwable) {

                            }
                        })


                }
            })
    }

    /**
     * A null classid makes no request. isrefush = true replaces the list, and false appends and
     * closes the load-more footer. mTotal, mShares and mCount are set from every successful
     * response.
     */
    private fun getClassData(isrefush: Boolean, classid: String?, page: Int, pageSize: Int) {
        if (classid != null) {
            ApiNewMethods.instance.solution_content(
                classid,
                page,
                pageSize,
                object : BaseNewObserver<SocialMarkingBean>(mDisposables) {
                    override fun doOnNext(socialMarkingBean: SocialMarkingBean) {
                        Log.e("JP", "---------solution_collect_detail------------->doOnNext: " + socialMarkingBean)
                        try {
                            // Header totals are taken from every response, including load-more
                            // pages, and appear the next time row 0 is bound.
                            mTotal = socialMarkingBean.total
                            mShares = socialMarkingBean.shares
                            val solutionList = socialMarkingBean.list as MutableList<SocialMarking>
                            // The size of this page drives the next onLoadMore decision. For
                            // example, a 7-item page makes the next pull just close the footer.
                            mCount = solutionList.size
                            // Any exception inside this block, such as a failed cast of the list,
                            // is caught and logged, and the rest of the update is skipped.
                            if (isrefush) {
                                mListExpect.clear()
                                mListExpect.addAll(solutionList)
                                mAdapterExpect?.notifyDataSetChanged()
                            } else {
                                // The footer is closed before the new items are appended and the
                                // whole list is rebound.
                                smartRefresh?.finishLoadMore()
                                mListExpect.addAll(solutionList)
                                mAdapterExpect?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            Log.e("JP", "---------------------->doOnNext: 数据解析异常")
                        }
                    }

                    // Errors are logged and the list stays as it was. A failed next page closes the
                    // footer and steps mPage back so the same page is asked for again.
                    override fun doOnError(e: Throwable) {
                        Log.e("JP", "----------solution_collect_detail------------>doOnError: " + e.message)
                        if (!isrefush) {
                            mPage = page - 1
                            smartRefresh?.finishLoadMore()
                        }
                    }
                })
        }
    }

    //显示去绑定- 手机号
    private fun showBindPhone() {
        // The confirm button opens ThridBindActivity with the saved user info and fixed flags; the
        // other button only closes the dialog.
        ShowDialog.showBindPhoneDialog(
            activity, "请绑定手机号",
            "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
            "去绑定", "知道了",
            object : OnclickCallBack {
                override fun onItemClick(`object`: Any?) {
                    // The bean is passed as a Serializable extra; the cast lets a null value
                    // through.
                    val bean = App.getApp().infoSave
                    val intent = Intent(activity, ThridBindActivity::class.java)
                    intent.putExtra("bean", bean as Serializable?)
                    intent.putExtra("isFinish", false)
                    intent.putExtra("isMain", true)
                    intent.putExtra("downLimit", false)
                    intent.putExtra("isBind", true)
                    startActivity(intent)
                }
            })
    }

    /**
     * 上拉刷新
     * */
    private fun initloadMore() {
        // Pull-to-refresh is turned off, so the only way to reload page 1 is to create the
        // fragment again; only the load-more footer is active.
        smartRefresh?.setEnableRefresh(false)
        smartRefresh?.setRefreshFooter(ClassicsFooter(activity))
        smartRefresh?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A full page (10 or more items) suggests more data, so the next page is
                // requested. A shorter page ends paging and the footer is closed without a
                // request.
                if (mCount >= 10) {
                    mPage += 1
                    getClassData(false, classid, mPage, pagesize)
                } else {
                    smartRefresh?.finishLoadMore()
                }
            }
        })
    }

    /**
     * Only iv_top is handled; it smooth-scrolls the list back to row 0.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_top -> {
                recycle_hotpoint?.smoothScrollToPosition(0)
            }
        }
    }
}
