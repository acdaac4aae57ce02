/*
 * Builds a tourist-mode home screen with a horizontal tab list and a vertical content list, fills
 * both from three network requests, and sends every tap to a privacy-consent dialog. initView
 * creates both adapters, and the response callbacks started from initData write into those
 * adapters' lists. The content list holds typed LocalSceneFatherBean rows: a topic row of type 0,
 * a calendar row of type 2, a type 4 row for users who are not logged in, and album rows of type
 * 3. Accepting the dialog stores consent flags in the "no_config" preferences. It then finishes
 * this activity and opens GuideActivity or MainActivity, depending on the "entry" intent extra.
 */
package com.daltarel.visitor

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.App
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.activity.GuideActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AlbumRecommend
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.AlbumRecommendData
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.HotTopicScenceBean
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.PrivateInfoData
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.common.newNetWork.bean.Topic
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.OnclickCallBackObject
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.content.StrContent
import com.daltarel.netApi.ApiNewMethods

class TouristHomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * The response callbacks read these adapters' lists directly, so showTabUI and showMainUI must
     * assign them before any response arrives.
     */
    lateinit var adapter: TouristHomeTabTopAdapter
    lateinit var mainAdapter: TouristHomeContentMainAdapter
    /**
     * Taken from the "entry" intent extra in initData; a missing extra becomes the string "null",
     * which matches neither "1" nor "2".
     */
    private lateinit var entry: String
    private lateinit var message: String
    /**
     * Stays 1 unless entry is "2". On consent it is saved as a string under "private_version".
     */
    var version = 1
    /**
     * The search box, the like area and every list item all lead to showDialogMessage.
     */
    override fun initView(view: View) {
        showSearchHint()
        requireView().findViewById<ConstraintLayout>(R.id.cl_search).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_like).setOnClickListener(this)
        showTabUI()
        showMainUI()
    }

    private fun showSearchHint() {
        val preferences =
            activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        // Falls back to the built-in hint text when the preference is absent. If the activity is
        // null, the text is set to null.
        requireView().findViewById<TextView>(R.id.tv_search).text =
            preferences?.getString("search_hint", "在90万+精品模板中搜索")
    }

    private fun showTabUI() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val onclickCallBack = object : OnclickCallBack {
            override fun onItemClick(o: Any?) {
                showDialogMessage()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycle_tab).layoutManager = manager
        // The same dialog-opening callback is handed to the tab adapter, so a tab tap never
        // navigates by itself.
        adapter = TouristHomeTabTopAdapter(activity!!, onclickCallBack)
        requireView().findViewById<RecyclerView>(R.id.recycle_tab).adapter = adapter
    }

    private fun showMainUI() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL

        val onclickCallBack = object : OnclickCallBack {
            override fun onItemClick(o: Any?) {
                showDialogMessage()
            }
        }
        requireView().findViewById<BetterRecyclerView>(R.id.home_content_recycle).layoutManager =
            manager
        mainAdapter = TouristHomeContentMainAdapter(activity!!, onclickCallBack)
        requireView().findViewById<BetterRecyclerView>(R.id.home_content_recycle).adapter =
            mainAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.tourist_fragment_home
    }

    /**
     * The three requests run independently and their responses may arrive in any order. The
     * content rows are placed so that order does not matter.
     */
    override fun initData() {
        entry = activity?.intent?.getStringExtra("entry").toString()
        if ("2" == entry) {
            // getIntExtra falls back to 1 when the extra is absent.
            version = activity?.intent?.getIntExtra("version", 1)!!
            LogUtils.e("$TAG-------------------------version:  $version")
        }
        getTabData()
        getHomeSenceData()
        getHomeAlbumRecommend(false)
    }

    private fun getVersionFun() {
        val version: String =
            SpUtil.getString(activity, "private_version", "1")
        LogUtils.e("从本地读出的     version：   $version")
        ApiNewMethods.instance.private_info(version, object :
            BaseNewObserver<PrivateInfoData>(mDisposables) {
            override fun doOnNext(t: PrivateInfoData) {
                this@TouristHomeFragment.version = t.version
                this@TouristHomeFragment.message = t.privateText
            }

            override fun doOnError(e: Throwable) {
            }

        })
    }

    //精选专辑
    private fun getHomeAlbumRecommend(isRemove: Boolean) {
        // Wraps each album as a type 3 row and appends it after whatever rows are already in the
        // content list.
        ApiNewMethods.instance.HomeAlbumRecommend(object :
            BaseNewObserver<AlbumRecommendData>(mDisposables) {
            override fun doOnNext(t: AlbumRecommendData) {
                Log.e(TAG, "---------HomeAlbumRecommend------------->doOnNext: $t")
                try {
                    val list: MutableList<AlbumRecommend> = t.list
                    val resultList: MutableList<LocalSceneFatherBean> = ArrayList()
                    val removeList: MutableList<LocalSceneFatherBean> = ArrayList()
                    val size = list.size
                    // Positions are 1-based: three albums get index 1, 2 and 3.
                    for (i in 0 until size) {
                        val bean = LocalSceneFatherBean()
                        bean.type = 3
                        val recommend = list[i]
                        recommend.index = i + 1
                        bean.albumRecommend = recommend
                        resultList.add(bean)
                    }
                    // Keeps only rows of types 0, 1, 2 and 4, in their order, and drops all others
                    // before appending the fresh albums. For example, types [0,2,4,3,3] become
                    // [0,2,4] and then [0,2,4] plus the new album rows. initData passes false, so
                    // there albums are only appended.
                    if (isRemove) {
                        val itemCount = mainAdapter.list.size
                        for (i in 0 until itemCount) {
                            if (mainAdapter.list[i].type == 0 || mainAdapter.list[i].type == 1 || mainAdapter.list[i].type == 2 || mainAdapter.list[i].type == 4) {
                                removeList.add(mainAdapter.list[i])
                            }
                        }
                        mainAdapter.list.clear()
                        mainAdapter.list.addAll(removeList)
                    }
                    mainAdapter.list.addAll(resultList)
                    // Redraws the whole list. On a caught exception the catch only logs and no
                    // notify happens.
                    mainAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Log.e(TAG, "---------------------->doOnNext: 数据解析异常" + e.toString())
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "----------HomeAlbumRecommend------------>doOnError: ${e.message}")
            }
        })
    }

    //热门话题、日历
    private fun getHomeSenceData() {
        val mDefaultSp = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        // The "testABC" preference, defaulting to "a", is sent as the request parameter.
        val code = mDefaultSp?.getString("testABC", "a")
        ApiNewMethods.instance.HomeSenceData(code.toString(), object :
            BaseNewObserver<HotTopicScenceBean>(mDisposables) {
            override fun doOnNext(t: HotTopicScenceBean) {
                Log.e(TAG, "HomeSenceData---------------------->doOnNext: $t")
                try {
                    val bean1 = LocalSceneFatherBean()
                    bean1.type = 0
                    bean1.list = t.topicList as MutableList<Topic>
                    // Inserting at fixed front positions keeps the topic and calendar rows above
                    // any album rows, even if the album response arrived first.
                    mainAdapter.list.add(0, bean1)
                    // Logged-in users get rows [topic, calendar]. Everyone else also gets an extra
                    // type 4 row at position 2, which has no data set on it.
                    if (App.getApp().loginStat) {
                        val bean11 = LocalSceneFatherBean()
                        bean11.type = 2
                        bean11.calendarList = t.calendarList as MutableList<SceneRecommendCalendar>
                        mainAdapter.list.add(1, bean11)
                        mainAdapter.notifyDataSetChanged()
                    } else {
                        val bean2 = LocalSceneFatherBean()
                        bean2.type = 2
                        bean2.calendarList = t.calendarList as MutableList<SceneRecommendCalendar>
                        mainAdapter.list.add(1, bean2)
                        val bean3 = LocalSceneFatherBean()
                        bean3.type = 4
                        mainAdapter.list.add(2, bean3)
                        mainAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "---------------------->doOnNext: 数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "-------------HomeSenceData--------->doOnError: ${e.message}")
            }
        })
    }

    private fun getTabData() {
        ApiNewMethods.instance.HomeTabData(object :
            BaseNewObserver<HomeSearchBean>(mDisposables) {
            override fun doOnNext(t: HomeSearchBean) {
                Log.e(TAG, "---------------ApiNewMethods------->doOnNext: $t")
                try {
                    // A null or empty tab list leaves the tab adapter untouched.
                    if (t.list != null && !t.list.isEmpty()) {
                        val size = t.list.size
                        for (i in 0 until size) {
                            val bean = t.list[i]
                            // Tabs are numbered from 1 in response order.
                            bean.index = i + 1
                        }
                        // Appends rather than replaces, so every delivered response adds its tabs
                        // after the existing ones.
                        adapter.list.addAll(t.list)
                        adapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "---------ApiNewMethods------------->doOnNext: 数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: ${e.message}")
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_like -> {
                showDialogMessage()
            }
            R.id.cl_search -> {
                showDialogMessage()
            }
        }
    }

    /**
     * Shows the consent text. The callback receives "ok" or "cancel" together with the dialog, and
     * any other value leaves the dialog open.
     */
    private fun showDialogMessage() {
        ShowDialog.xieyiUpdataDialog(activity,
            "尊敬的用户，您的信任对我们非常重要。\n" +
                    "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。\n" +
                    "在使用示例设计各项产品或服务前，请您务必仔细阅读并决定是否同意《隐私政策》。\n" +
                    "若您不同意本《隐私政策》，请点击“不同意”，我们不会未经您的同意擅自收集您的个人信息，但可能会导致您无法完整地使用我们的产品或服务。",
            object : OnclickCallBackObject {
                override fun onItemClickObject(o: Any?, dialog: AlertDialog?) {
                    if (o == "ok") {
                        val mDefaultSp = activity?.getSharedPreferences(
                            "no_config", Context.MODE_PRIVATE
                        )
                        // Two separate editors, each applied on its own, store the consent flag
                        // "xieyi"="1" and mark FIRST_LOGIN_NEW as "0".
                        mDefaultSp?.edit()?.putString("xieyi", "1")?.apply()
                        mDefaultSp?.edit()?.putString(StrContent.FIRST_LOGIN_NEW, "0")?.apply()
                        // Entry "1" goes to GuideActivity without saving the version. Every other
                        // entry first saves the current version, then opens MainActivity.
                        if ("1" == entry) {
                            val intent = Intent(activity, GuideActivity::class.java)
                            startActivity(intent)
                            activity?.finish()
                        } else {
                            LogUtils.e("$TAG-----------------存到本地时--------version:  $version")
                            SharePreferenceHelp(activity!!).setStringValue(
                                "private_version",
                                version.toString()
                            )
                            val intent = Intent(activity, MainActivity::class.java)
                            startActivity(intent)
                            //同意隐私
                            activity?.finish()
                        }
                        // Runs after the navigation and finish calls in both branches.
                        dialog?.dismiss()
                    } else if (o == "cancel") {
                        dialog?.dismiss()
                    }
                }

            })
    }

    companion object {
        /**
         * Log tag shared by all of this class's log lines.
         */
        const val TAG = "TouristHomeFragment"
    }
}
