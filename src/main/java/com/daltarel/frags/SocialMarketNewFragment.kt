/*
 * Hosts a two-page pager, with a recommend page and a favourites page, below a pair of tab headers
 * that it recolours itself, and runs a per-second countdown that may fetch a coupon and show a
 * dialog when it reaches zero. initView registers with EventBus and builds the pages, and
 * onDestroy unregisters. onResume, onHiddenChanged and onPause start and stop the countdown
 * through the handler's messages. Share events carry an image URL that is kept in url, loaded with
 * Glide, written to a file and passed to the QQ share helper. If write permission is missing, the
 * request code sends the flow back to the matching share method with the same url.
 */
package com.daltarel.frags

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltarel.App
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.activity.SearchActivity
import com.daltarel.activity.SocialCollectFragment
import com.daltarel.activity.SocialCollectHost
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.EVENT_SHARE_QQPIC
import com.daltarel.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.toast
import com.daltarel.frags.socialMarket.SocialMarketRecommendFragment
import com.daltarel.frags.view.NoScrollViewPager
import com.daltarel.frags.view.TabBean
import com.daltarel.frags.view.TabItemFragmentAdapter
import com.daltarel.netApi.ApiNewMethods

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * As a SocialCollectHost, it receives calls from the favourites page and forwards them to the
 * recommend page through mFragments.
 */
class SocialMarketNewFragment : BaseFragment(), View.OnClickListener, SocialCollectHost {
    lateinit var fragmentAdapter: TabItemFragmentAdapter
    private var mImgPath: String? = null
    lateinit var socialMarketFragment: SocialMarketRecommendFragment
    /**
     * Seconds left in the countdown. It starts at AppTime.SOCIAL and is reset to that value each
     * time onResume or onHiddenChanged restarts the timer.
     */
    var time = AppTime.SOCIAL
    // what 0: count down one second, what 1: stop the countdown
    private val handler: Handler = object : Handler() {

        // Each tick first removes any pending tick, so a restart from onResume or onHiddenChanged
        // never leaves two chains of ticks running. The first tick is processed at once. With time
        // at 3, it goes to 2 at once, 1 after one second and 0 after two seconds.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    removeMessages(0)
                    time -= 1
                    // No tick is scheduled once zero is reached, so the coupon check runs once per
                    // countdown. It only runs while getIsShow is false and the "isBuy" flag is
                    // true.
                    if (time == 0) {
                        if (!SpUtil.getIsShow(context) && SpUtil.getBoolean(activity, "isBuy", false)) {
                            ApiNewMethods.instance
                                .getCoupon(object : BaseObserver<Any>(null) {
                                    // Success and failure both set "isShowPay", but only a
                                    // successful coupon response shows the VIP dialog.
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
                        sendEmptyMessageDelayed(0, 1000)
                    }
                }
                // Stopping leaves time at its current value. Every restart path assigns
                // AppTime.SOCIAL again before it sends message 0.
                1 -> {
                    removeMessages(0)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_social_market
    }

    var titles: MutableList<TabBean> = ArrayList()
    var mFragments: MutableList<BaseFragment> = ArrayList()
    var isFirst = true
    /**
     * The countdown starts here only when getNeedHandle is set. Any exception from the timer start
     * or the tracking calls is logged and swallowed, so setup carries on.
     */
    override fun initData() {
        try {
            Log.e("tian", "日签初始化数据")
            if (SpUtil.getNeedHandle(context)) {
                handler.sendEmptyMessage(0)
            }
            BuryUtils.getInstance(activity).setBury("2673")
            val args: MutableMap<String, String> = HashMap()
            args["s0"] = "发现"
            BuryUtils.getInstance(activity).setOtherBury("2581", args)
        } catch (e: Exception) {
            Log.e("erro", "tian日签请求报错" + e.message)
        }
    }

    /**
     * The EventBus registration made here is undone only in onDestroy, so events can still reach
     * this fragment while it is paused or hidden.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        requireView().findViewById<View>(R.id.tv_search).setOnClickListener(this)
        requireView().findViewById<View>(R.id.rl_one).setOnClickListener(this)
        requireView().findViewById<View>(R.id.rl_two).setOnClickListener(this)
        initTabLayout()
    }

    fun initTabLayout() {
        try {
            titles.add(TabBean("", "日签", ""))
            titles.add(TabBean("", "收藏", ""))
            // The list order is relied on elsewhere: index 0 must be the
            // SocialMarketRecommendFragment and index 1 the SocialCollectFragment, because
            // refreshFragment and onClick cast by index.
            // After the screen is recreated the pager shows the pages that the fragment manager
            // made again, so those are the ones kept here.
            val restored = childFragmentManager.fragments
            socialMarketFragment = restored.filterIsInstance<SocialMarketRecommendFragment>().firstOrNull() ?: SocialMarketRecommendFragment()
            mFragments.add(socialMarketFragment)
            mFragments.add(restored.filterIsInstance<SocialCollectFragment>().firstOrNull() ?: SocialCollectFragment(this))
            // The same titles and fragment lists feed the adapter. Setting offscreenPageLimit to
            // the page count, 2, keeps both pages attached while the user switches between them.
            fragmentAdapter = TabItemFragmentAdapter(childFragmentManager, titles, mFragments)
            requireView().findViewById<NoScrollViewPager>(R.id.vp).adapter = fragmentAdapter
            requireView().findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = mFragments.size
        } catch (e: Exception) {
        }
    }

    /**
     * The favourites page reports a favourite change by id, and the recommend page updates its own
     * copy of that item.
     */
    override fun refreshFragment(id: Int, isFav: Boolean) {
        (mFragments[0] as SocialMarketRecommendFragment).refreshFragment(id, isFav)
    }

    /**
     * Forwards a count change at a list position from the favourites page to the recommend page.
     */
    override fun refreshFragmentDongTai(position: Int, count: Int) {
        (mFragments[0] as SocialMarketRecommendFragment).refreshFragmentDongtai(position, count)
    }

    /**
     * Holds the most recent share image URL, so that onRequestPermissionsResult can retry the
     * share after the user grants permission.
     */
    var url: String = ""
    /**
     * The file name carries the current time in milliseconds, so each save makes a new file. Type
     * 1 shares to QQ, and any other value goes to shareLocalPicToQQKongjian. regQQ is called
     * before every share. A failure while saving or sharing is only logged.
     */
    fun saveBitmap(bitmap: Bitmap, type: Int) {
        Log.e("tian", "type:" + type)
        try {
            val file = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png")
            mImgPath = file.path
            Log.e("tian", "图片路径:$mImgPath")
            if (type == 1) {
                val share = ThridShareUtils.getInstance(activity)
                share.regQQ()
                share.shareLocalPicToQQ(mImgPath)
            } else {
                val share = ThridShareUtils.getInstance(activity)
                share.regQQ()
                share.shareLocalPicToQQKongjian(mImgPath)
            }
        } catch (e: Exception) {
            Log.e("tian", "图片erro:" + e.message)
        }
    }

    //   qq分享
    private fun shareQQ(url: String) {
        //判断是否有写入权限
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("tian", "没有写入权限")
            // Request code 10 ties this request to shareQQ. The result handler calls shareQQ again
            // with the stored url.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
        } else {
            Glide.with(requireActivity())
                .asBitmap()
                .load(url)
                .into<SimpleTarget<Bitmap?>>(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        // The bitmap is dropped without a message when external storage is not
                        // mounted, so nothing is shared in that case.
                        val sdState = Environment.getExternalStorageState()
                        if (sdState != Environment.MEDIA_MOUNTED) {
                            return
                        }
                        saveBitmap(resource, 1)
                    }
                })
        }
    }

    /**
     * Delivered on the main thread, which lets the handler touch views and the pager directly. The
     * two share tags also store the URL for a later permission retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        Log.e("111111", event.tag.toString())
        if (event.tag == EVENT_SHARE_QQPIC) {
            url = event.content.toString()
            shareQQ(event.content.toString())
        } else if (event.tag == EVENT_SHARE_QQQUZE_PIC) {
            url = event.content.toString()
            shareQQ_space(event.content.toString())
        } else if (event.tag == EVENT_PUSH_GROUP_MINE || event.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM || event.tag == EVENT_REFRESH_EXIT_LOGIN) {
            Log.e("22222", event.tag.toString())
            requireView().findViewById<TextView>(R.id.title_one).setTextColor(resources.getColor(R.color.color_ff4555))
            requireView().findViewById<View>(R.id.view_one).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.title_two).setTextColor(resources.getColor(R.color.color_202020))
            requireView().findViewById<View>(R.id.view_two).visibility = View.INVISIBLE
            requireView().findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, true)
            socialMarketFragment.refreshAll()
            mFragments.add(socialMarketFragment)
            mFragments.add(SocialCollectFragment(this))
            fragmentAdapter.setList(mFragments)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 10 and 11 match the requests made in shareQQ and shareQQ_space. An empty
        // grantResults, as on a cancelled request, counts as a denial and shows the toast.
        when (requestCode) {
            10 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限
                shareQQ(url)
            } else {
                //拒绝权限申请
                toast("请通过权限才可分享")
            }
            11 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限
                shareQQ_space(url)
            } else {
                //拒绝权限申请
                toast("请通过权限才可分享")
            }
        }
    }

    //   qq分享
    private fun shareQQ_space(url: String) {
        //判断是否有写入权限
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("tian", "没有写入权限")
            // Request code 11 sends the permission result back to shareQQ_space rather than
            // shareQQ.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        } else {
            Glide.with(requireActivity())
                .asBitmap()
                .load(url)
                .into<SimpleTarget<Bitmap?>>(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        val sdState = Environment.getExternalStorageState()
                        if (sdState != Environment.MEDIA_MOUNTED) {
                            return
                        }
                        // Type 2 makes saveBitmap use the QQ space share instead of the QQ share.
                        saveBitmap(resource, 2)
                    }
                })
        }
    }

    /**
     * Each tab header tints its own title, shows its own indicator and moves the pager to its
     * page. The other header is tinted grey and its indicator is hidden.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_one -> {
                requireView().findViewById<TextView>(R.id.title_one).setTextColor(resources.getColor(R.color.color_ff4555))
                requireView().findViewById<View>(R.id.view_one).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.title_two).setTextColor(resources.getColor(R.color.color_202020))
                requireView().findViewById<View>(R.id.view_two).visibility = View.INVISIBLE
                requireView().findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, true)
                BuryUtils.getInstance(context).setBury("4664")
            }
            R.id.rl_two -> {
                // The favourites tab opens only for a logged-in user, and the page reloads its
                // data each time it is shown. Otherwise LoginActivity starts with "isFinish" set
                // and the pager stays where it was.
                if (App.getApp().loginStat) {
                    requireView().findViewById<TextView>(R.id.title_two).setTextColor(resources.getColor(R.color.color_ff4555))
                    requireView().findViewById<View>(R.id.view_two).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.title_one).setTextColor(resources.getColor(R.color.color_202020))
                    requireView().findViewById<View>(R.id.view_one).visibility = View.INVISIBLE
                    requireView().findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, true)
                    (mFragments[1] as SocialCollectFragment).refreshData()
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("isFinish", true)
                    startActivity(intent)
                }
                // This tracking call is sent whether or not the user was logged in.
                BuryUtils.getInstance(context).setBury("4665")
            }
            R.id.tv_search -> {
                BuryUtils.getInstance(activity).setBury("2327")
                val intent = Intent()
                intent.setClass(requireActivity(), SearchActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When getNeedHandle is not set, hiding or showing the fragment leaves the timer alone.
        // When it is set, hiding stops the countdown and showing restarts it from AppTime.SOCIAL.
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
        // The host is assumed to be MainActivity. The timer restarts only when its mIndexFragment
        // is 2.
        if ((activity as MainActivity).mIndexFragment != null) {
            if ((activity as MainActivity).mIndexFragment == 2) {
                if (SpUtil.getNeedHandle(context)) {
                    time = AppTime.SOCIAL
                    handler.sendEmptyMessage(0)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always stops the countdown, whatever getNeedHandle says. Resuming restarts it
        // only under the conditions checked in onResume.
        handler.sendEmptyMessage(1)
    }

    companion object {
        /**
         * Constant tag string holding the class name.
         */
        const val TAG = "SocialMarketNewFragment"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
