/*
 * Hosts a two-tab pager (the recommend fragment first, the collect fragment second), runs a
 * once-per-second countdown that can end in a coupon request and dialog, and shares images to QQ
 * or Weibo. Share requests arrive as EventBus events: a QQ share checks the storage permission,
 * has Glide load the bitmap, writes it to a PNG file and passes that path to ThridShareUtils. The
 * `url` field links a permission request to its later result. initView must run before events
 * arrive, because it registers with EventBus and builds the tabs, and onDestroy undoes both.
 */
package com.daltarel.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltarel.App
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.EVENT_SHARE_QQPIC
import com.daltarel.activity.eventbus.EVENT_SHARE_SINA
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.toast
import com.daltarel.frags.socialMarket.SocialMarketRecommendFragment
import com.daltarel.frags.view.TabBean
import com.daltarel.frags.view.TabItemFragmentAdapter
import com.daltarel.netApi.ApiNewMethods
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback

import kotlinx.android.synthetic.main.activity_new_social_market.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File

class SocialMarketNewActivity : BaseActivity(),View.OnClickListener,WbShareCallback, SocialCollectHost {

    /**
     * Countdown counter, lowered by one on each handler tick about a second apart. Reaching
     * exactly 0 ends the loop and may trigger the coupon check.
     */
    @SuppressLint("HandlerLeak")
    //计时服务的时长
    var time = AppTime.SOCIAL
    var isFirst:Boolean=true

    /**
     * Message 0 is a countdown tick and message 1 stops the countdown without resetting `time`.
     * For example, starting from 3, the ticks leave 2, 1 and then 0, and only the 0 tick skips
     * rescheduling.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Dropping any queued tick before scheduling the next one keeps at most one
                    // tick pending, even if message 0 was sent twice.
                    removeMessages(0)
                    //计时服务的时长 定义在AppTime里面
                    time--
                    if (time==0){

                        // The coupon is requested only when SpUtil.getIsShow is false and "isBuy"
                        // is stored as true. Both callbacks set "isShowPay" to true, but only a
                        // successful response shows the dialog.
                        if (!SpUtil.getIsShow(this@SocialMarketNewActivity)&&(SpUtil.getBoolean(this@SocialMarketNewActivity, "isBuy", false))) {
                            ApiNewMethods.instance.getCoupon(object : BaseObserver<Any>(null) {

                                override fun doOnError(e: Throwable) {
                                    SpUtil.putBoolean(this@SocialMarketNewActivity,"isShowPay",true);
                                }

                                override fun doOnNext(t: Any) {
                                    SpUtil.putBoolean(this@SocialMarketNewActivity,"isShowPay",true);

                                    ShowDialog.showGoVipDialog(this@SocialMarketNewActivity,"日签",R.mipmap.dialog_go_vip)
                                }

                            })
                        }
                      }else{
                        // Schedules the next tick one second later, which keeps the loop running
                        // until `time` hits 0.
                        sendEmptyMessageDelayed(0, 1000)
                    }

                  }
                // Clears the pending tick, so the countdown pauses at its current value.
                1 -> {
                    removeMessages(0)
                }
                else -> {
                }
            }
        }
    }


    override fun getLayoutId(): Int =R.layout.activity_new_social_market

    /**
     * Starts the countdown only when SpUtil.getNeedHandle allows it, then records two bury events,
     * the second one with the map key "s0". Any exception is logged and initialisation continues.
     */
    override fun initData() {
        try {
            Log.e("tian","日签初始化数据")
            //开始倒计时
            if (SpUtil.getNeedHandle(this)){
                // Sends the first tick with no delay, so the first decrement happens at once and
                // later ones follow at one-second intervals.
                handler.sendEmptyMessage(0);
            }
            var map= HashMap<String,String>()
            var  s= "发现"
            map.put("s0", s)
            BuryUtils.getInstance(this).setBury("2673")
            BuryUtils.getInstance(this).setOtherBury("2581",map)
        } catch (e: Exception) {
            Log.e("erro", "tian日签请求报错"+e.message)
        }
    }


    override fun initView() {

        // Paired with the unregister in onDestroy. onMessageEvent receives nothing before this
        // line runs.
        EventBus.getDefault().register(this)

        img_back.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        rl_one.setOnClickListener(this)
        rl_two.setOnClickListener(this)

        initTabLayout()

        }


    var titles= mutableListOf<TabBean>()
    var mFragments = mutableListOf<BaseFragment>()
    lateinit var fragmentAdapter: TabItemFragmentAdapter
    lateinit var socialMarketFragment: SocialMarketRecommendFragment

    /**
     * The order of `titles` and `mFragments` has to match. Index 0 must be the recommend fragment
     * and index 1 the collect fragment, because refreshFragment, refreshFragmentDongTai and
     * onClick cast by index.
     */
    fun initTabLayout() {
        try {
                        titles.add(TabBean("", "日签", ""))
                        titles.add(TabBean("", "收藏", ""))

                        // After the screen is recreated the pager shows the pages that the
                        // fragment manager made again, so those are the ones kept here.
                        val restored = supportFragmentManager.fragments
                        // `socialMarketFragment` and `mFragments[0]` are the same object, so
                        // refreshAll in onMessageEvent reaches the page that is actually shown.
                        socialMarketFragment =
                            restored.filterIsInstance<SocialMarketRecommendFragment>().firstOrNull() ?: SocialMarketRecommendFragment()
                        mFragments.add(socialMarketFragment)
                        mFragments.add(restored.filterIsInstance<SocialCollectFragment>().firstOrNull() ?: SocialCollectFragment(this))

                        fragmentAdapter = TabItemFragmentAdapter(supportFragmentManager, titles, mFragments)

                        vp.setAdapter(fragmentAdapter)

                        // With two pages and a limit of 2, both fragments stay alive. This lets
                        // onClick call refreshData on page 1 right after switching to it.
                        vp.setOffscreenPageLimit(mFragments.size)




        }catch (e:Exception){

        }
      }
    //刷新
    override fun refreshFragment(postion: Int,isFav:Boolean){
       (mFragments[0] as SocialMarketRecommendFragment).refreshFragment(postion,isFav)
    }

    /**
     * Like refreshFragment, this forwards to index 0 with a cast. It fails with a
     * ClassCastException if the tab order changes.
     */
    override fun refreshFragmentDongTai(postion: Int,type:Int){
        ( mFragments[0] as SocialMarketRecommendFragment).refreshFragmentDongtai(postion,type)
    }

    /**
     * Each saveBitmap call replaces this path, so it holds only the most recently written image.
     */
    private  var mImgPath:String?= null //分享图片存储路径



                /**
                 * Writes the bitmap as a PNG whose name comes from the current millisecond time.
                 * Type 1 shares the file to QQ, and any other type uses shareLocalPicToQQKongjian.
                 * regQQ is called before each share, and a save or share failure is only logged.
                 */
                fun saveBitmap(bitmap: Bitmap, type: Int) {
                    Log.e("tian", "type:" + type)
                    try {
                        var file: File = FileUtil.saveBitmap(
                            bitmap,
                            "PIC_" + System.currentTimeMillis() + ".png",
                            Bitmap.CompressFormat.PNG
                        )
                        mImgPath = file.getPath();
            Log.e("tian", "图片路径:" + mImgPath)
            if (type == 1) {
                var thridShareUtils = ThridShareUtils.getInstance(this);
                thridShareUtils.regQQ();
                thridShareUtils.shareLocalPicToQQ(mImgPath);
            } else {
                var thridShareUtils =   ThridShareUtils.getInstance(this);
                thridShareUtils.regQQ();
                thridShareUtils.shareLocalPicToQQKongjian(mImgPath);
            }


                    } catch (e: Exception) {
                        Log.e("tian", "图片erro:" + e.message)
                    }
                }


        /**
         * When the write permission is missing, this asks for it with request code 10 and returns.
         * onRequestPermissionsResult then calls this again with the `url` field, so that field
         * must already hold the image address, as onMessageEvent ensures. Otherwise Glide loads
         * the image asynchronously and the share happens in the callback.
         */
        private fun shareQQ(url:String) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                Log.e("tian", "没有写入权限")
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    10
                )
            } else {
                Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            @NonNull resource: Bitmap,
                            @Nullable transition: Transition<in Bitmap?>?
                        ) {

                            // If external storage is not mounted, the share ends here without any
                            // message to the user.
                            val state = Environment.getExternalStorageState()
                            if (state != Environment.MEDIA_MOUNTED) {
                                return
                            }
                            saveBitmap(resource, 1)
                        }
                    })

            }

        }



    /**
     * Last image address received from a share event. It is kept because the permission callback
     * carries only a request code, not the address.
     */
    var url:String=""

    @Subscribe(threadMode = ThreadMode.MAIN)    // MAIN为主线程
    fun onMessageEvent(event: MyMessageEvent) {
        Log.e("111111",event.tag.toString())

        if (event.tag == EVENT_SHARE_QQPIC) {
            url = event.content.toString()
            shareQQ(event.content.toString())
            return
        } else if (event.tag == EVENT_SHARE_SINA) {
            url = event.content.toString()
            Log.e("微博分享",url)
            // regSina runs before doWeiboShare. The outcome comes back through onActivityResult
            // and then to onComplete, onError or onCancel on this activity.
            val thridShareUtils: ThridShareUtils = ThridShareUtils.getInstance(this)
            thridShareUtils.regSina()
            thridShareUtils.doWeiboShare(url)
            return
        }
        if (event.tag == EVENT_PUSH_GROUP_MINE || event.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM
            || event.tag == EVENT_REFRESH_EXIT_LOGIN
        ) {
            Log.e("22222",event.tag.toString())

                            // The tab header and pager are moved back to page 0 before the
                            // recommend fragment reloads, so the visible tab matches the refreshed
                            // content.
                            title_one.setTextColor(resources.getColor(R.color.color_ff4555))
                            view_one.setVisibility(View.VISIBLE)
                            title_two.setTextColor(resources.getColor(R.color.color_202020))
                            view_two.setVisibility(View.INVISIBLE)
                            vp.setCurrentItem(0, true)

                            socialMarketFragment.refreshAll()
                            mFragments.add(socialMarketFragment)
                            mFragments.add(SocialCollectFragment(this))
                            fragmentAdapter.setList(mFragments)
        }
                    }

    /**
     * Request code 10 retries shareQQ and code 11 retries shareQQ_space, both using the stored
     * `url`. A denial shows a toast and shares nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10 -> {
                if (grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                    shareQQ(url);
                } else {
                    "请通过权限才可分享".toast()
                }
                return
            }
            11 -> {
                if (grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                    shareQQ_space(url);
                } else {
                    "请通过权限才可分享".toast()
                }
                return
            }
        }
    }

  /**
   * Same flow as shareQQ, but it uses request code 11 and saveBitmap type 2, so the picture goes
   * to shareLocalPicToQQKongjian.
   */
  private   fun shareQQ_space(url:String) {
      if (ContextCompat.checkSelfPermission(
              this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
          )
          != PackageManager.PERMISSION_GRANTED
      ) {
          Log.e("tian", "没有写入权限")
          ActivityCompat.requestPermissions(
              this,
              arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
              11
          )
      } else {
          Glide.with(this)
              .asBitmap()
              .load(url)
              .into(object : SimpleTarget<Bitmap?>() {
                  override fun onResourceReady(
                      @NonNull resource: Bitmap,
                      @Nullable transition: Transition<in Bitmap?>?
                  ) {

                      val state = Environment.getExternalStorageState()
                      if (state != Environment.MEDIA_MOUNTED) {
                          return
                      }
                      saveBitmap(resource, 2)
                  }
              })

      }


    }


    /**
     * Tab clicks update the title colours and indicator views by hand, because the pager does not
     * sync them here.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_one -> {
                                title_one.setTextColor(resources.getColor(R.color.color_ff4555))
                                view_one.setVisibility(View.VISIBLE)
                                title_two.setTextColor(resources.getColor(R.color.color_202020))
                                view_two.setVisibility(View.INVISIBLE)
                                vp.setCurrentItem(0, true);

                                BuryUtils.getInstance(this).setBury("4664")
                        }
            // Only a logged-in user can switch to the collect tab, which reloads its data.
            // Otherwise LoginActivity opens with "isFinish" set to true and the current tab stays
            // as it is.
            R.id.rl_two -> {if (App.getApp().loginStat) {
                                title_two.setTextColor(resources.getColor(R.color.color_ff4555))
                                view_two.setVisibility(View.VISIBLE)
                                title_one.setTextColor(resources.getColor(R.color.color_202020))
                                view_one.setVisibility(View.INVISIBLE)
                                vp.setCurrentItem(1, true);
                                (mFragments[1] as SocialCollectFragment).refreshData()
                            } else {
                                var intent = Intent(this, LoginActivity::class.java)
                                intent.putExtra("isFinish", true)
                                startActivity(intent)
                            }

                            // This bury event is recorded whether or not the user was logged in.
                            BuryUtils.getInstance(this).setBury("4665");}
            R.id.img_back->{
                finish()
            }

            R.id.tv_search->{
                BuryUtils.getInstance(this).setBury("2327");
                var intent= Intent()
                intent.setClass(this,SearchActivity::class.java)
                startActivity(intent)
            }


        }

    }

    override fun onDestroy() {
        // Clearing every queued message stops ticks from running after the activity is destroyed,
        // because the anonymous handler holds a reference to this activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onComplete() {
        "分享成功".toast()
    }

    override fun onError(error: UiError) {
        "分享失败".plus(error.errorMessage).toast()
    }

    override fun onCancel() {
        "分享取消".toast()
    }

    /**
     * Every activity result is passed to the Weibo object, if one exists. doResultIntent reports
     * the share outcome back through this activity's WbShareCallback methods.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

               val thridShareUtils: ThridShareUtils = ThridShareUtils.getInstance(this)

                if (thridShareUtils.weibo != null) {
                    thridShareUtils.weibo.doResultIntent(data, this)
                }

    }

    companion object{
        const val TAG = "SocialMarketNewFragment"
    }

}
