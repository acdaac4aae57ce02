/*
 * Builds a social-marketing screen from a chain of three requests: the collect block, then the
 * hot-class block, then the first page of content rows. Each step starts only after the previous
 * one succeeds. Scrolling to the bottom loads further content pages, appended to a copy of the
 * rows already shown. While the screen is started, it also listens on EventBus for share events.
 * For those it loads the image URL through Glide, saves the bitmap to a file and hands the path to
 * ThridShareUtils, asking for storage permission first if needed.
 */
package com.daltarel.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.view.View

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.SocialMarkingAdapter
import com.daltarel.activity.eventbus.EVENT_SHARE_QQPIC
import com.daltarel.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HotClassBean
import com.daltarel.common.newNetWork.bean.LocalCollectData
import com.daltarel.common.newNetWork.bean.SocialMarkingBean
import com.daltarel.common.newNetWork.bean.SolutionCollect
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.toast
import com.daltarel.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.activity_social_marking.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SocialMarkingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds whatever list was last passed to applyNewData; every content response replaces the
     * adapter's data with the whole combined list, not just the new page.
     */
    var madapter = SocialMarkingAdapter<LocalCollectData>(this)
    /**
     * Read as the last page number: set from each content response's total and compared with mPage
     * on load-more. If no content response ever arrives it stays 1, so load-more reports nothing
     * more.
     */
    var mTotal: Int = 1
    var mPage: Int = 1
    var pagesize: Int = 10
    /**
     * The rows currently shown, including the collect and hot-class rows at the front; load-more
     * copies it and appends to the copy.
     */
    private var mListData: MutableList<LocalCollectData> = mutableListOf()
    /**
     * Path of the most recently saved share image, overwritten on each save.
     */
    private var mImgPath: String? = null
    /**
     * Content of the last received event, kept so the permission callback can retry the share
     * after the user grants storage access.
     */
    var url: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_social_marking
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        toolbar_title.setText("社交营销")
        img_back.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        recycle_social_marking.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recycle_social_marking.adapter = madapter
        // Only load-more is enabled; there is no pull-to-refresh path that would reset mPage or
        // the list.
        social_smartRefresh.setEnableRefresh(false);
        social_smartRefresh.setRefreshFooter(ClassicsFooter(this))
        social_smartRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request. For example, with mTotal 3 and mPage 3,
                // it becomes 4, fails the check and is rolled back to 3 below. A failed request
                // rolls it back in getContentData's error handler.
                mPage++
                if (mPage <= mTotal) {
                    // toMutableList gives a new list, so the adapter's current list is not
                    // modified until the response arrives and applyNewData swaps it in.
                    getContentData("", mPage, pagesize, mListData.toMutableList())
                } else {
                    mPage--
                    social_smartRefresh.finishLoadMore()
                    toast("没有更多啦~")
                }
            }
        })
    }

    override fun initData() {
        BuryUtils.getInstance(this).setBury("2673")
        showSolutionCollect()
    }

    /**
     * Starts the chain. The loading dialog is closed when this first request returns, not when the
     * content arrives.
     */
    private fun showSolutionCollect() {
        showLoading("加载中...")
        val list = mutableListOf<LocalCollectData>()
        ApiNewMethods.instance.solution_collect(object : BaseNewObserver<SolutionCollect>(mDisposables) {
            override fun doOnNext(t: SolutionCollect) {
                closeLoading()
                Log.e("JP", "---------solution_collect------------->doOnNext: $t")
                try {
                    var localCollectData = LocalCollectData()
                    localCollectData.collects = t
                    // Inserted into an empty list; the hot-class row is later inserted ahead of
                    // it, so the final order is hot class, collect, then content rows.
                    list.add(0, localCollectData)
                    // The next request is made only on success. On error the chain stops and
                    // nothing is shown.
                    showhotClassData(list)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: solution_collect-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                closeLoading()
                Log.e("JP", "----------solution_collect------------>doOnError: ${e.message}")
            }
        })
    }

    /**
     * Runs after the collect block is in the list; the hot-class block goes first, the row
     * SocialMarkingAdapter binds to SolutionHotClassHolder.
     */
    fun showhotClassData(originalData: MutableList<LocalCollectData>) {
        ApiNewMethods.instance.solution_hot_class(object : BaseNewObserver<HotClassBean>(mDisposables) {
            override fun doOnNext(t: HotClassBean) {
                Log.e("JP", "---------solution_hot_class------------->doOnNext: $t")
                try {
                    var localCollectData = LocalCollectData()
                    localCollectData.hotClasss = t
                    originalData.add(0, localCollectData)
                    // On first load mPage is still 1, so this fetches the first content page.
                    getContentData("", mPage, pagesize, originalData)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: solution_hot_class-数据解析异常")
                }
            }

            // A failure here stops the chain, so content is never requested and the adapter keeps
            // its initial empty data.
            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------solution_hot_class------------>doOnError: ${e.message}")
            }
        })
    }

    /**
     * Appends one row per item to originalData and hands the whole list to the adapter. On first
     * load that list already holds the collect and hot-class rows; on load-more it is a copy of
     * the rows already shown, so the new page's rows are appended to them.
     */
    fun getContentData(class_string: String, page: Int, pagesize: Int, originalData: MutableList<LocalCollectData>) {
        ApiNewMethods.instance.solution_content(class_string, page, pagesize, object : BaseNewObserver<SocialMarkingBean>(mDisposables) {
            override fun doOnNext(t: SocialMarkingBean) {
                // Called on success and on error, so the footer stops its loading state whichever
                // way the request ends.
                social_smartRefresh.finishLoadMore()
                Log.e("JP", "---------solution_content------------->doOnNext: $t")
                try {
                    // Updated from every response, so a changed total on later pages moves the
                    // load-more limit.
                    mTotal = t.total
                    for (social in t.list) {
                        var localCollectData = LocalCollectData()
                        localCollectData.content = social
                        originalData.add(localCollectData)
                    }
                    madapter.applyNewData(originalData)
                    // Kept as the base for the next load-more copy.
                    mListData = originalData

                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: solution_content-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------solution_content------------>doOnError: ${e.message}")
                social_smartRefresh.finishLoadMore()
                // Rolls the page back so the next load-more asks for the same page again; for
                // example, a failed page 3 sets mPage to 2. Page 1 has nothing to roll back to.
                if (page > 1) {
                    mPage = page - 1
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                BuryUtils.getInstance(this).setBury("2364")
                finish()
            }
            R.id.tv_search -> {
                BuryUtils.getInstance(this).setBury("2327")
                val intent = Intent()
                intent.setClass(this, SearchActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so share events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        // Stored before the tag is checked, so any MyMessageEvent overwrites url, including ones
        // with other tags.
        url = event.content.toString()
        if (event.tag == EVENT_SHARE_QQPIC) {
            shareQQ(event.content.toString())
        } else if (event.tag == EVENT_SHARE_QQQUZE_PIC) {
            shareQQ_space(event.content.toString())
        }

    }


    private fun shareQQ_space(url: String) {
        // Uses request code 11, which onRequestPermissionsResult maps back to this method. Without
        // permission, the image is not loaded on this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ShareLog", "没有写入权限")
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    11)
        } else {
            // Loads into an anonymous SimpleTarget using the application context. If external
            // storage is not mounted, the loaded bitmap is dropped without saving or any message.
            Glide.with(applicationContext).asBitmap().load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(@NonNull resource: Bitmap, @Nullable transition: Transition<in Bitmap>?) {
                            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                                return
                            }
                            saveBitmap(resource, 2)
                        }
                    })
        }

    }


    /**
     * Same flow as shareQQ_space, but with request code 10 and saveBitmap type 1.
     */
    private fun shareQQ(url: String) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ShareLog", "没有写入权限")
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    10)
        } else {

            Glide.with(applicationContext).asBitmap().load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(@NonNull resource: Bitmap, @Nullable transition: Transition<in Bitmap>?) {
                            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                                return
                            }
                            saveBitmap(resource, 1)
                        }
                    })
        }
    }


    /**
     * Type 1 shares via shareLocalPicToQQ; any other value shares via shareLocalPicToQQKongjian.
     * In both cases regQQ is called on the shared instance just before the share.
     */
    fun saveBitmap(bitmap: Bitmap, type: Int) { //1 前往分享2 qq空间
        try {
            // The file name is PIC_ plus the current milliseconds, so each share writes a new file
            // rather than reusing an earlier one.
            var file = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png")
            mImgPath = file.path
            Log.e("ShareLog", "图片路径:" + mImgPath)
            if (type == 1) {
                var thridShareUtils = ThridShareUtils.getInstance(this)
                thridShareUtils.regQQ()
                thridShareUtils.shareLocalPicToQQ(mImgPath)
            } else {
                var thridShareUtils = ThridShareUtils.getInstance(this)
                thridShareUtils.regQQ()
                thridShareUtils.shareLocalPicToQQKongjian(mImgPath)
            }

        } catch (e: Exception) {
            // Failures from saving or sharing are only logged; the user sees no message.
            Log.e("ShareLog", "图片erro:" + e.message)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 10 and 11 are the ones shareQQ and shareQQ_space pass when asking for permission.
        // A grant retries the same method with the saved url, while a denial or empty result shows
        // a toast.
        if (requestCode == 10) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.size > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                shareQQ(url)
            } else {
                toast("请通过权限才可分享")
            }
        } else if (requestCode == 11) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.size > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                shareQQ_space(url)
            } else {
                toast("请通过权限才可分享")
            }
        }
    }
}
