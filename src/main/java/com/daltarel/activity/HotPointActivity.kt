/*
 * Shows a paged feed of SocialMarking posts for one class, whose id, name and image URL come in as
 * intent extras. initData loads page 1, and each pull-up loads the next page into the shared
 * mListExpect until mPage reaches the server's total. The adapter renders that list, with a
 * summary header on the first row only. Tapping share copies the post text, then checks login and
 * phone binding before opening PictureShareDialog. QQ share events arrive over EventBus while the
 * activity is started; the image is then downloaded, saved as a PNG and handed to ThridShareUtils,
 * with storage permission requests retrying through the stored url.
 */
package com.daltarel.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.ThridBindActivity
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.eventbus.EVENT_SHARE_QQPIC
import com.daltarel.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.holder.RecyclerViewHolder
import com.daltarel.activity.video.ExpandableTextView
import com.daltarel.bean.UserShareBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.dialog.PictureShareDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.entity.WechatBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.SocialMarking
import com.daltarel.common.newNetWork.bean.SocialMarkingBean
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.toast
import com.daltarel.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import kotlinx.android.synthetic.main.activity_hot_point.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener only for the back arrow; every other click uses an inline
 * listener.
 */
class HotPointActivity : BaseActivity(), View.OnClickListener {

    /**
     * The status bar, title and adapter are set up here, and then load-more is wired. Because
     * responses call mAdapterExpect?.notifyDataSetChanged(), a response that arrives before the
     * adapter exists only fills mListExpect.
     */
    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        bar_title.text = "热点"
        showRecycleHotPoint()
        initloadMore()
    }
    private fun initloadMore() {//上拉加载
        // Pull-to-refresh is off, so new data comes only from the initial load in initData or from
        // load-more.
        smartRefresh.setEnableRefresh(false)
        smartRefresh.setRefreshFooter(ClassicsFooter(this))
        // The page number is advanced only when another page exists; past mTotal the footer is
        // closed and only the toast is shown.
        smartRefresh.setOnLoadMoreListener { if (mPage<mTotal){mPage++;getClassData(false, classid,mPage, pagesize)}else{smartRefresh.finishLoadMore();toast("没有更多啦~")} }
    }
    private fun showRecycleHotPoint() {

        val linearLayout = LinearLayoutManager(this@HotPointActivity);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_hotpoint.setLayoutManager(linearLayout);
        // The adapter holds mListExpect itself, so other code must change that same list in place
        // and then notify; assigning a new list would leave the adapter showing the old one.
        mAdapterExpect = object : BaseRecyclerAdapter<SocialMarking>(this@HotPointActivity, mListExpect) {
            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_hot_point_content_layout
            }

            override fun bindData(holder: RecyclerViewHolder, position: Int, itemData: SocialMarking) {
                // Holders are recycled, so the header block is set to VISIBLE for row 0 and to
                // GONE for every other row; without the GONE branch a reused header row would show
                // its header again further down.
                if (position == 0) {
                    holder.getView<RelativeLayout>(R.id.cl).setVisibility(View.VISIBLE);
                    holder.getView<TextView>(R.id.tv_tip).setText(classid_name + "的动态");
                    holder.getView<TextView>(R.id.tv_num_des).setText("" + mTotal.toString());
                    holder.getView<TextView>(R.id.tv_num_share).setText("" + mShares.toString());
                    GlideUtils.showRoundImage(this@HotPointActivity, classid_address, holder.getView<ImageView>(R.id.img_tip));
                } else {
                    holder.getView<RelativeLayout>(R.id.cl).setVisibility(View.GONE);
                }
                // Fires the analytics event whenever the last row currently in the list is bound,
                // so it can fire again after each page is appended.
                if (mListExpect.size == position + 1) {
                    BuryUtils.getInstance(this@HotPointActivity).setBury("2573")
                }
                val tv_title2 = holder.getView<TextView>(R.id.tv_title2)
                val tv_num = holder.getView<TextView>(R.id.tv_num)
                val id_source_textview = holder.getView<TextView>(R.id.id_source_textview)
                val expandText = holder.getView<ExpandableTextView>(R.id.expandable_text)
                val iv_img = holder.getView<ImageView>(R.id.iv_img)
                val iv_img2 = holder.getView<ImageView>(R.id.iv_img2)
                val iv_share = holder.getView<ImageView>(R.id.iv_share)

                // Every row's avatar uses the class image passed in as an extra, not an image from
                // the item.
                GlideUtils.showRoundImage(this@HotPointActivity, classid_address, iv_img)
                tv_num.text = DateUtils.getTimeFromLong(itemData.createTimeStamp)
                // The expand state lives on the item and the listener writes it back, so a
                // recycled row shows the same collapsed or expanded state when it comes back.
                expandText.setText(itemData.content, !itemData.isCollapsed)
                expandText.setListener(object : ExpandableTextView.OnExpandStateChangeListener {
                    override fun onExpandStateChanged(isCollapsed: Boolean) {
                        itemData.isCollapsed = isCollapsed
                    }
                })
                tv_title2.text = classid_name
                // The longer side is set to 185dp and the shorter side is scaled to match. For
                // example, if 185dp is 555px, a 500x1000 (width x height) image gets 277x555, and
                // an 800x400 image gets 555x277. The multiplication is done in Int before the
                // float division.
                if (itemData.heightA != 0 && itemData.widthA != 0) {
                    var layoutParams = iv_img2.layoutParams
                    if (itemData!!.heightA >= itemData!!.widthA) {
                        layoutParams.width = ((ScreenUtils.dip2px(this@HotPointActivity, 185F) * itemData!!.widthA).toFloat() / itemData.heightA).toInt()
                        layoutParams.height = ScreenUtils.dip2px(this@HotPointActivity, 185F)
                    } else {
                        layoutParams.height = ((ScreenUtils.dip2px(this@HotPointActivity, 185F) * itemData!!.heightA).toFloat() / itemData!!.widthA).toInt()
                        layoutParams.width = ScreenUtils.dip2px(this@HotPointActivity, 185F)
                    }
                    iv_img2.layoutParams = layoutParams
                } else {
                    var layoutParams = iv_img2.layoutParams
                    layoutParams.width = ScreenUtils.dip2px(this@HotPointActivity, 185F)
                    layoutParams.height = ScreenUtils.dip2px(this@HotPointActivity, 185F)
                    iv_img2.layoutParams = layoutParams
                }

                GlideUtils.showCenterCropRadiusImage(this@HotPointActivity, "" + itemData!!.address, iv_img2, 10)
                iv_share.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // Steps run in this order: analytics, copy the post text to the clipboard,
                        // then the login and bind gate. The text is copied and both events are
                        // sent even when the gate then sends the user to log in.
                        var map: MutableMap<String, String> = HashMap()
                        map["s0"] = classid_name
                        BuryUtils.getInstance(this@HotPointActivity).setOtherBury("2329", map)
                        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText("Label", itemData.content)
                        clipboardManager.setPrimaryClip(mClipData)
                        JudgeShareFun(itemData)

                        var map1: MutableMap<String, String> = HashMap()
                        map1["s0"] = "1"
                        BuryUtils.getInstance(this@HotPointActivity).setOtherBury("2372", map1)
                    }
                })

            }

            override fun getItemType(position: Int): Int {
                return 0
            }

        }
        recycle_hotpoint.setAdapter(mAdapterExpect)
    }

    /**
     * A logged-out user goes to LoginActivity with isFinish=true. For a logged-in user, the
     * phone-bind status is fetched asynchronously and the request either shows the bind prompt or
     * opens the share dialog. A failed request does nothing visible.
     */
    fun JudgeShareFun(itemData: SocialMarking) {
        if (SpUtil.getLoginStat(this@HotPointActivity)) {//判断是否登陆
            ApiNewMethods.instance.getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(mDisposables) {
                override fun doOnNext(t: PhoneBean) {
                    if (!t.isBind) {//判断是否已绑定 没有绑定弹框提示绑定  已绑定 分享图片
                        showBindPhone()
                    } else {
                        showShare(itemData)
                    }
                }

                override fun doOnError(e: Throwable) {
                }
            })
        } else {
            val intent = Intent(this@HotPointActivity, LoginActivity::class.java);
            intent.putExtra("isFinish", true)
            startActivity(intent);
        }
    }

    /**
     * Only the positive button has a callback; it opens ThridBindActivity with the saved login
     * info and the flags below.
     */
    private fun showBindPhone() {//绑定手机号弹框
        ShowDialog.showBindPhoneDialog(this@HotPointActivity, "请绑定手机号",
                "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
                "去绑定", "知道了", object : OnclickCallBack {
            override fun onItemClick(t: Any?) {
                val infoSave: LoginInfoSaveBean = App.app.getInfoSave()
                var intent = Intent(this@HotPointActivity, ThridBindActivity::class.java)
                intent.putExtra("bean", infoSave)
                intent.putExtra("isFinish", false)
                intent.putExtra("isMain", true)
                intent.putExtra("downLimit", false)
                intent.putExtra("isBind", true)
                startActivity(intent)
            }
        }
        )
    }

    /**
     * One dialog is created lazily and reused for every share; setData refreshes its content each
     * time.
     */
    private var dialog: PictureShareDialog? = null//分享弹窗

    private fun showShare(itemData: SocialMarking) {//显示分享弹窗
        val bean = WechatBean(itemData!!.id.toString(), itemData!!.address)
        if (dialog == null) {
            dialog = PictureShareDialog(this@HotPointActivity, bean)
        }
        // The post's width and height are passed along with the image and text.
        dialog!!.setData(bean, itemData.content, itemData!!.widthA,itemData!!.heightA)
        // The isShowing check avoids calling show() again on a dialog that is already on screen.
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
        // The share is reported to the server every time the dialog opens, whether or not the user
        // goes on to share. Success is only logged and errors are ignored.
        ApiNewMethods.instance.requsetNetUserShare(itemData!!.id.toString(), object : BaseNewObserver<UserShareBean>(mDisposables) {
            override fun doOnNext(bean: UserShareBean) {
                Log.e("tian", "分享接口成功")
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }

    /**
     * mPage starts at 1 and is the last page requested. mTotal and mShares hold 1 until the first
     * response replaces them with the server's values.
     */
    var mPage = 1
    lateinit var classid: String
    lateinit var classid_name: String
    lateinit var classid_address: String
    var pagesize = 10
    var mTotal = 1
    var mShares = 1
    /**
     * Path of the last saved share image, set in saveBitmap.
     */
    private var mImgPath: String? = null
    var mListExpect: MutableList<SocialMarking> = ArrayList()
    private var mAdapterExpect: BaseRecyclerAdapter<SocialMarking>? = null
    override fun initData() {
        BuryUtils.getInstance(this).setBury("2676")
        // Because getStringExtra returns a nullable String, toString() turns a missing extra into
        // the text "null" instead of leaving the lateinit field unset.
        classid = intent.getStringExtra(CLASSID).toString()
        classid_name = intent.getStringExtra(CLASSID_NAME).toString()
        classid_address = intent.getStringExtra(CLASSID_ADDRESS).toString()
        getClassData(true, classid, mPage, pagesize)
    }

    companion object {
        val CLASSID = "classid"
        val CLASSID_NAME = "classid_name"
        val CLASSID_ADDRESS = "classid_address"
    }

    /**
     * When isrefush is true, the list is replaced (initial load); when false, the page is appended
     * and the load-more footer is closed. mTotal and mShares are overwritten from every response.
     */
    private fun getClassData(isrefush: Boolean, classid: String?, page: Int, pageSize: Int) {
        if (classid != null) {
            ApiNewMethods.instance.solution_content(classid, page, pageSize, object : BaseNewObserver<SocialMarkingBean>(mDisposables) {
                override fun doOnNext(t: SocialMarkingBean) {
                    Log.e("JP", "---------solution_collect_detail------------->doOnNext: " + t)
                    // Parse problems, such as the cast of t.list failing, are caught and logged,
                    // and the list stays as it was.
                    try {
                        mTotal = t!!.total
                        mShares = t!!.shares
                        val list1 = t!!.list as MutableList<SocialMarking>;
                        if (isrefush) {
                            mListExpect!!.clear()
                            mListExpect!!.addAll(list1)
                            mAdapterExpect?.notifyDataSetChanged()
                        } else {
                            smartRefresh!!.finishLoadMore()
                            mListExpect!!.addAll(list1)
                            mAdapterExpect?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: " + "数据解析异常")
                    }
                }

                // On a load-more failure, mPage goes back by one so the next pull asks for the
                // same page again; for example, page 3 fails, mPage returns to 2, and the next
                // pull requests 3. The footer is closed so it stops spinning.
                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------solution_collect_detail------------>doOnError: " + e.message)
                    if (!isrefush) {
                        mPage--
                        smartRefresh!!.finishLoadMore()
                    }
                }
            })
        }
    }

    /**
     * Logs the back event before finish().
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                BuryUtils.getInstance(this).setBury("2367")
                finish()
            };
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hot_point
    }

    /**
     * Registration follows onStart and onStop, so share events are handled only while the activity
     * is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stores the latest event content so onRequestPermissionsResult can retry the share once
     * permission is granted.
     */
    var url = ""

    /**
     * Runs on the main thread and picks the QQ or QQ space path by the event tag; other tags only
     * update url.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MyMessageEvent) {

        url = event.content.toString()
        if (event.tag == EVENT_SHARE_QQPIC) {
            shareQQ(event.content.toString())
        } else if (event.tag == EVENT_SHARE_QQQUZE_PIC) {
            shareQQ_space(event.content.toString())
        }
    }

    /**
     * Same flow as shareQQ but uses request code 11 and saveBitmap type 2. Without write
     * permission it only asks for it, and onRequestPermissionsResult starts this method again with
     * url.
     */
    private fun shareQQ_space(url: String) {

        val sdPermission =
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (sdPermission != PackageManager.PERMISSION_GRANTED) {
            Log.e("tian", "没有写入权限");
            ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 11);
        } else {
            // Glide is given the application context, so the download is not tied to this
            // activity's lifecycle. If external storage is not mounted when the bitmap arrives,
            // nothing is saved or shared.
            Glide.with(this.applicationContext)
                    .asBitmap()
                    .load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(@NonNull resource: Bitmap, @Nullable transition: Transition<in Bitmap>?) {
                            val sdStatus = Environment.getExternalStorageState()
                            if (sdStatus != Environment.MEDIA_MOUNTED) { // 检测sd是否可用
                                return
                            }
                            saveBitmap(resource, 2)
                        }
                    });
        }
    }

    /**
     * Without write permission this only requests it with code 10, and the share continues through
     * onRequestPermissionsResult. With permission, the image at url is downloaded as a bitmap and
     * saved with type 1.
     */
    private fun shareQQ(url: String) {

        val sdPermission =
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (sdPermission != PackageManager.PERMISSION_GRANTED) {
            Log.e("tian", "没有写入权限");
            ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10);
        } else {
            Glide.with(this.applicationContext)
                    .asBitmap()
                    .load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(@NonNull resource: Bitmap, @Nullable transition: Transition<in Bitmap>?) {
                            val sdStatus = Environment.getExternalStorageState()
                            if (sdStatus != Environment.MEDIA_MOUNTED) { // 检测sd是否可用
                                return
                            }
                            saveBitmap(resource, 1)
                        }
                    });
        }
    }

    /**
     * Writes the bitmap to a PNG named with the current time, so each share creates a new file.
     * Type 1 shares to QQ and any other value to QQ space, with regQQ called before each share.
     * Failures while saving or sharing are only logged.
     */
    fun saveBitmap(bitmap: Bitmap, type: Int) {
        try {
            val filePic = FileUtil.saveBitmap(bitmap, ("PIC_" + System.currentTimeMillis() + ".png"))
            mImgPath = filePic.path
            Log.e("tian", "图片路径:" + mImgPath)
            if (type == 1) {
                val shareUtils = ThridShareUtils.getInstance(this)
                shareUtils.regQQ()
                shareUtils.shareLocalPicToQQ(mImgPath)
            } else {
                val shareUtils = ThridShareUtils.getInstance(this)
                shareUtils.regQQ()
                shareUtils.shareLocalPicToQQKongjian(mImgPath)
            }
        } catch (e: Exception) {
            Log.e("tian", "图片erro:" + e.message)
        }
    }

    /**
     * Only the first result is checked because each request asks for one permission. Code 10
     * retries the QQ share and 11 the QQ space share, both using the stored url; a denial shows a
     * toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareQQ(url)

                } else {
                    toast("请通过权限才可分享")
                }
            }
            11 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareQQ_space(url)
                } else {
                    toast("请通过权限才可分享")
                }
            }
        }
    }
}
