/*
 * Displays a picture cover and a video cover in a horizontal card carousel and claims one of them
 * through a chain of network calls. initData starts two independent requests. One fills list with
 * the two image URLs and builds the carousel when it arrives. The other stores the count bean and
 * writes the picture counts into tv_mun. lastVisibleItem, updated only when scrolling stops, is
 * the shared state that picks the type ("1" or "2") for both the count text and the claim. A claim
 * either fetches a code directly or checks eligibility first, then opens RedPackDetailActivity
 * with the code or offers an invite dialog that shares to WeChat.
 */
package com.daltarel.activity.redpackage

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.EligibilityBean
import com.daltarel.common.newNetWork.bean.RedPackageBean
import com.daltarel.common.newNetWork.bean.RedPackageCodeBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.toast
import com.daltarel.netApi.ApiNewMethods

import java.util.ArrayList

class RedPackageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filled only by gethongbaoFun, which appends two entries per successful response. Positions
     * here are the positions the carousel and lastVisibleItem refer to.
     */
    var list: MutableList<String> = ArrayList()
    private var mCardScaleHelper: CardScaleHelper? = null
    /**
     * Starts at 0, so a claim made before any scroll uses type "1".
     */
    var lastVisibleItem = 0
    lateinit var mRedPackageBean: RedPackageBean
    /**
     * Read without an isInitialized check in shareWeChatImageFun, so sharing relies on
     * gethongbaoFun having succeeded first.
     */
    lateinit var mShuangDanGoBeanNew: ShuangDanGoBeanNew
    override fun getLayoutId(): Int {
        return R.layout.activity_red_package
    }

    override fun initData() {
        // The two requests are independent and either may finish first. That is why the scroll
        // listener guards mRedPackageBean before using it.
        gethongbaoFun()
        getHongBaoNumFun()
    }

    private fun getHongBaoNumFun() {
        ApiNewMethods.instance.requestNetRepertory(object :
            BaseNewObserver<RedPackageBean>(mDisposables) {
            override fun doOnNext(t: RedPackageBean) {
                mRedPackageBean = t
                val findViewById = findViewById<TextView>(R.id.tv_mun)
                // The first text uses the picture counts because the carousel starts at item 0.
                findViewById.setText("今日可领取数量${mRedPackageBean.picCounts}份，剩余${mRedPackageBean.picCountsLeft}份")
            }

            override fun doOnError(e: Throwable) {
                toast(e.message.toString())
            }

        })
    }

    private fun gethongbaoFun() {
        ApiNewMethods.instance.requestNetShuangDanGo(object :
            BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {
            override fun doOnNext(t: ShuangDanGoBeanNew) {
                mShuangDanGoBeanNew = t
                // Adding the picture before the video keeps list positions aligned with the type
                // codes chosen in getRedPackgaeFun.
                list.add(t.redEnvelopPicImg)
                list.add(t.redEnvelopVideoGif)
                // The carousel is only built after this response arrives. If the request fails, no
                // adapter is set and the user sees no covers.
                initRecyclerView()
            }

            override fun doOnError(e: Throwable) {
                toast(e.message.toString())
            }
        })
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_get).setOnClickListener(this)
        val barTitle = findViewById<TextView>(R.id.bar_title)
        barTitle.setText("红包封面")
        BuryUtils.getInstance(this).setBury("5597")
    }

    private fun initRecyclerView() {
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<SpeedRecyclerView>(R.id.viewpager).layoutManager = linearLayoutManager
        findViewById<SpeedRecyclerView>(R.id.viewpager).adapter = MyAdapter(this, list)
        // A new helper replaces the previous reference each time initRecyclerView runs, and it
        // starts at position 0 to match lastVisibleItem's initial value.
        mCardScaleHelper = CardScaleHelper()
        mCardScaleHelper!!.setCurrentItemPos(0)
        mCardScaleHelper!!.attachToRecyclerView(findViewById<SpeedRecyclerView>(R.id.viewpager))
        findViewById<SpeedRecyclerView>(R.id.viewpager).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lm = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Item 0 is the picture cover, the other one the video cover
                    lastVisibleItem = lm!!.findLastCompletelyVisibleItemPosition()
                    val map: MutableMap<String, String> = mutableMapOf()
                    // Only the idle state reaches here, so positions passed mid-fling never change
                    // the selection. findLastCompletelyVisibleItemPosition returns -1 when no card
                    // is fully visible. Since -1 is not 0, that case takes the else branch and is
                    // treated as type "2".
                    if (lastVisibleItem == 0) {
                        var findViewById = findViewById<TextView>(R.id.tv_mun)
                        // The count request may not have finished yet. The check skips the text
                        // update instead of throwing UninitializedPropertyAccessException.
                        if (this@RedPackageActivity::mRedPackageBean.isInitialized) {
                            findViewById.setText("今日可领取数量${mRedPackageBean.picCounts}份，剩余${mRedPackageBean.picCountsLeft}份")
                        }
                        map["s0"] = "1"
                        BuryUtils.getInstance(this@RedPackageActivity)
                            .setOtherBury("5596", map)
                    } else {
                        map["s0"] = "2"
                        BuryUtils.getInstance(this@RedPackageActivity)
                            .setOtherBury("5596", map)
                        var findViewById = findViewById<TextView>(R.id.tv_mun)
                        if (this@RedPackageActivity::mRedPackageBean.isInitialized) {
                            findViewById.setText("今日可领取数量${mRedPackageBean.videoCounts}份，剩余${mRedPackageBean.videoCountsLeft}份")
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_get -> {
                getRedPackgaeFun()
            }
            R.id.img_back -> {
                finish()
            }
        }
    }

    private fun getRedPackgaeFun() {
        // When isRedEnvelopNewUser is true, the app requests a code straight away. Otherwise it
        // first asks the server for eligibility.
        if (App.app?.infoSave!!.isRedEnvelopNewUser) {
            // For example, if the carousel came to rest on item 1, lastVisibleItem is 1 and type
            // "2" is requested.
            if (lastVisibleItem == 0) {
                getRedPackageCodeFun("1")
            } else {
                getRedPackageCodeFun("2")
            }
        } else {
            if (lastVisibleItem == 0) {
                getOldUserFun("1")
            } else {
                getOldUserFun("2")
            }
        }
    }

    private fun getOldUserFun(type: String) {
        val map: MutableMap<String, String> = mutableMapOf()
        map["s0"] = type
        // When eligibility comes back as status 2, the flow continues into getRedPackageCodeFun,
        // which records this same event again.
        BuryUtils.getInstance(this).setOtherBury("5598", map)
        ApiNewMethods.instance.requestNetEligibility(
            type,
            object : BaseNewObserver<EligibilityBean>(mDisposables) {
                override fun doOnNext(t: EligibilityBean) {
                    // Status 1 asks for confirmation before claiming, 2 claims immediately, and
                    // any other value shows the server's prompts in the invite dialog.
                    when (t.status) {
                        1 -> {
                            showOldInviteDialog(t.prompts, type)
                        }
                        2 -> {
                            getRedPackageCodeFun(type)
                        }
                        else -> {
                            showInviteDialog(t.prompts, type)
                        }
                    }
                }

                override fun doOnError(e: Throwable) {
                    toast(e.message.toString())
                }

            })
    }

    fun showOldInviteDialog(prompts: String, type: String) {
        ShowDialog.showOldInviteUser(this, prompts, "确认领取", object : OnclickCallBack {
            override fun onItemClick(o: Any?) {
                // Only the value "1" from the dialog continues to the claim. Any other value ends
                // the flow without a request.
                if (o == "1") {
                    getRedPackageCodeFun(type)
                }
            }
        })
    }

    /**
     * Reached from three places: new users directly, old users with status 2, and old users
     * confirming in showOldInviteDialog.
     */
    private fun getRedPackageCodeFun(type: String) {
        val map: MutableMap<String, String> = mutableMapOf()
        map["s0"] = type
        BuryUtils.getInstance(this).setOtherBury("5598", map)
        ApiNewMethods.instance.requestRedPackageGet(
            type,
            object : BaseNewObserver<RedPackageCodeBean>(mDisposables) {
                override fun doOnNext(t: RedPackageCodeBean) {
                    // When getStat is false, no code is issued. The server's prompts are shown in
                    // the invite dialog instead, offering to share with the same type.
                    if (t.getStat) {
                        jumpRedPackFun(t.code)
                    } else {
                        showInviteDialog(t.prompts, type)
                    }
                }

                override fun doOnError(e: Throwable) {
                    toast(e.message.toString())
                }
            })
    }

    fun showInviteDialog(prompts: String, type: String) {
        val map: MutableMap<String, String> = mutableMapOf()
        map["s0"] = type
        BuryUtils.getInstance(this).setOtherBury("5601", map)
        ShowDialog.showInviteUser(this, prompts, "送给朋友", object : OnclickCallBack {
            override fun onItemClick(o: Any?) {
                if (o == "1") {
                    // As with the confirm dialog, only "1" triggers the share.
                    shareWeChatImageFun(type)
                }
            }
        })
    }


    private fun shareWeChatImageFun(type: String) {
        BuryUtils.getInstance(this).setBury("5602")
        val thridShareUtils = ThridShareUtils.getInstance(this)
        thridShareUtils.regWeiXin()
        // Type "1" shares the picture share image and any other type shares the video share image.
        // The title is the same for both.
        if (type == "1") {
            thridShareUtils.shareHongbaoPicToWeiXinXiaochengXu(
                type,
                mShuangDanGoBeanNew.redEnvelopShareTitle,
                mShuangDanGoBeanNew.redEnvelopPicShareImg,
            )
        } else {
            thridShareUtils.shareHongbaoPicToWeiXinXiaochengXu(
                type,
                mShuangDanGoBeanNew.redEnvelopShareTitle,
                mShuangDanGoBeanNew.redEnvelopVideoShareImg,
            )
        }
    }

    /**
     * code may be null, in which case the detail screen shows empty text.
     */
    private fun jumpRedPackFun(code: String?) {
        val intent = Intent(this, RedPackDetailActivity::class.java)
        intent.putExtra("code", code)
        startActivity(intent)
    }

}
