/*
 * Full-screen preview screen for a video template: it reads the video, cover, title, template id,
 * flags and optional keyword from the launching intent, shows the title, and hosts one
 * VideoFragment in the video container. The fragment is looked up by tag before being created, so
 * only one instance is added. The back button closes the screen, and the use button passes the
 * stored extras to H5UrlConfig before closing. Both clicks are reported through BuryUtils.
 */
package com.daltarel.activity.video

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.video.frags.VideoFragment
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.h5.H5UrlConfig
import com.scwang.smartrefresh.layout.util.SmartUtil

/**
 * 视频预览页
 */
class PreviewVideoActivity : BaseActivity(), View.OnClickListener {
    lateinit var videoUrl:String
    lateinit var title:String
    lateinit var pic_url:String
    private var tem_id:Int=0
    private var keyWord = ""
    private var mVideoFragment: VideoFragment? = null
    private var mCurrentFragment: BaseFragment? = null
    private var is_marking =false
    private var is_download =false
    private var is_main =false
    private var height = 0
    private var width = 0
    companion object {
        val VIDEO_URL ="videoUrl"
        val PIC_URL = "picUrl"
        val IS_ID = "temId"
        val TITLE = "title"
        val IS_MARKING = "isMarking"
        val IS_DOWNLOAD = "isDownload"
        val IS_MAIN = "isMain"
        val HEIGHT = "height"
        val WIDTH = "width"
    }
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initData() {
        // Kotlin's toString on a null extra gives the text "null", so a missing string extra does
        // not throw here.
        videoUrl = intent.getStringExtra(VIDEO_URL).toString()
        title = intent.getStringExtra(TITLE).toString()
        tem_id = intent.getIntExtra(IS_ID,0)
        pic_url = intent.getStringExtra(PIC_URL).toString()
        is_marking = intent.getBooleanExtra(IS_MARKING,false)
        is_download = intent.getBooleanExtra(IS_DOWNLOAD,false)
        is_main = intent.getBooleanExtra(IS_MAIN,false)

        // The keyword stays an empty string unless the intent carries it.
        if (intent.getStringExtra("keyword")!=null) {
            keyWord = intent.getStringExtra("keyword").toString()
        }
        height = intent.getIntExtra(HEIGHT,0)
        width = intent.getIntExtra(WIDTH,0)
        var tv_title = findViewById<TextView>(R.id.tv_model_title)
        tv_title.text = title

        showHomeFragment()
        BuryUtils.getInstance(this).setBury("3573")
    }

    override fun initView() {
        // 状态栏颜色取默认值
        setStatusBarColor(isLightModel = false)
        var img_back = findViewById<ImageView>(R.id.img_back)
        img_back.setOnClickListener(this)
       var btn_use_model = findViewById<TextView>(R.id.btn_use_model)
        btn_use_model.setOnClickListener(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_preview_video
    }
    private fun showHomeFragment() {
        // After recreation the fragment manager may already hold the fragment under this tag, so
        // it is reused instead of adding a second copy.
        if (mVideoFragment == null) {
            mVideoFragment = supportFragmentManager.findFragmentByTag("VideoFragment") as? VideoFragment
        }
        if (mVideoFragment == null) {
            // Video height is the screen height minus 160dp in pixels, e.g. 2000px screen at
            // density 3 gives 2000 - 480 = 1520px.
            var video_h =ScreenUtils.getScreenHeight(this)-SmartUtil.dp2px(160f)
            mVideoFragment = VideoFragment(title,
                video_h,videoUrl)
        }
        if (mVideoFragment != null) {
            switchFragment(mCurrentFragment, mVideoFragment!!, "VideoFragment")
        }
    }
    /**
     * fragment 切换
     */
    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String?) {
        // Switching to the current fragment, or while finishing, is a no-op.
        if (from == to || isFinishing) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (from != null) {
            transaction.hide(from)
        }
        if (!to.isAdded) { // 先判断是否被add过
            // commitAllowingStateLoss avoids an exception if the state was already saved.
            transaction.add(R.id.video_frag_layout, to, tag).commitAllowingStateLoss()

        } else {
            transaction.show(to).commitAllowingStateLoss()
        }
        // Runs the transaction now, so isAdded and mCurrentFragment agree on the next switch.
        supportFragmentManager.executePendingTransactions()
        mCurrentFragment = to
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by comparing it with each view found by id.
        when(v){
            findViewById<ImageView>(R.id.img_back) ->{
                BuryUtils.getInstance(this).setBury("3574")
                 finish()
            }
            findViewById<TextView>(R.id.btn_use_model) ->{
                 Log.e("tian", "tempid:" +tem_id + "picUrl:" + pic_url + "title:" + title)
                // Hands every stored extra plus the fixed value 4 to the H5 page, then closes this
                // preview.
                H5UrlConfig.gotH5Video(is_main,is_download,is_marking,tem_id,4,pic_url,title,keyWord)
                finish()
            }
        }
     }

}
