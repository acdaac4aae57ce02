/*
 * Full-screen activity that plays the video named by the url intent extra inside a VideoFragment.
 * initView reads the url, measures the status bar height and pushes the status view down by that
 * amount. initData then creates or reuses the fragment and shows it in video_frag_layout through
 * switchFragment, which records it as the current fragment. url is lateinit, so initView must run
 * before initData.
 */
package com.daltarel.activity

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.daltarel.R
import com.daltarel.activity.video.frags.VideoFragment
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.utils.ScreenUtils
import com.scwang.smartrefresh.layout.util.SmartUtil

import kotlinx.android.synthetic.main.activity_video_preview_load_success.*

class VideoPreviewLoadSuccessActivity : BaseActivity(), View.OnClickListener {
    private var mCurrentFragment: BaseFragment? = null
    private var mVideoFragment: VideoFragment? = null
    // Kotlin's toString on a null extra yields the text "null", so this is always assigned once
    // initView runs.
    lateinit var url: String
    // Default value until initView replaces it with getStatusHeight's result; it is read for the
    // spacer margin and the log line.
    private var statusHeight = 50
    override fun initData() {
        showHomeFragment()
    }

    /**
     * fragment切换显示
     */
    private fun showHomeFragment() {
        if (null == mVideoFragment) {
            // Looks up a fragment the manager already holds under the same tag, so a second copy
            // is not added.
            mVideoFragment =
                supportFragmentManager.findFragmentByTag("VideoFragment") as? VideoFragment
        }
        if (null == mVideoFragment) {
            Log.e("tian", "状态栏高度:" + statusHeight)
            // The height passed is the screen height less 160dp; for example, 2340px minus 480px
            // at density 3 gives 1860px.
            mVideoFragment = VideoFragment(
                "",
                ScreenUtils.getScreenHeight(this) - SmartUtil.dp2px(160f), url
            )
        }
        mVideoFragment?.let { switchFragment(mCurrentFragment, it, "VideoFragment") }
    }

    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String) {
        // Does nothing when the target is already current or the activity is finishing.
        if (from !== to && !isFinishing) {
            val fragmentManager = supportFragmentManager
            val beginTransaction = fragmentManager.beginTransaction()
            if (null != from) {
                beginTransaction.hide(from)
            }
            if (to.isAdded) {
                beginTransaction.show(to).commitAllowingStateLoss()
            } else {
                // The first show adds the fragment; later calls only unhide it.
                beginTransaction.add(R.id.video_frag_layout, to, tag).commitAllowingStateLoss()
            }
            // Runs the commit now rather than later, so the fragment is attached before
            // mCurrentFragment is updated.
            fragmentManager.executePendingTransactions()
            mCurrentFragment = to
        }
    }

    override fun initView() {
        setStatusBarColor(isLightModel = false)
        url = intent.getStringExtra("url").toString()
        iv_back.setOnClickListener(this)
        statusHeight = getStatusHeight(this)
        // Zero-height spacer whose top margin equals the status bar height.
        val params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        params.setMargins(0, statusHeight, 0, 0)
        status.layoutParams = params
    }
    // The result is the top of the window's visible frame. Only when that is 0 does it read the
    // status_bar_height dimension by reflection, and if reflection fails the value stays 0. The
    // default of 100 is returned only if reading the frame itself throws.
    fun getStatusHeight(activity: Activity): Int {
        var statusHeight = 100
        try {
            //获取状态栏高度
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            statusHeight = rect.top
            if (0 == statusHeight) {
                try {
                    val dimenClass = Class.forName("com.android.internal.R\$dimen")
                    val dimenInstance = dimenClass.newInstance()
                    val fieldId =
                        Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString())
                    statusHeight = activity.resources.getDimensionPixelSize(fieldId)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Fragment.InstantiationException) {
                    e.printStackTrace()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
        return statusHeight
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_preview_load_success
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
