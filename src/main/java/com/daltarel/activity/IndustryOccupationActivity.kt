/*
 * Hosts two fragments in io_frameLayout, starting with IndustryFragment and switching to
 * OccupationFragment when it calls back through personal. The skip button reports an event chosen
 * by fragmentIndex and then opens MainActivity. In parallel, initData starts a thread that fetches
 * a remote JSON text, takes its "cip" value into ip and saves it, then posts to handler on the
 * main thread. The handler submits the channel-based user source only while the "user_source"
 * preference flag is unset. Only a successful submission sets that flag.
 */
package com.daltarel.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.activity.industryoccupation.IndustryFragment
import com.daltarel.activity.industryoccupation.OccupationFragment
import com.daltarel.bean.UserSourceBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.huaweichannel.HuaweiChannelUtils
import com.daltarel.netApi.ApiMethods
import com.meituan.android.walle.WalleChannelReader

import kotlinx.android.synthetic.main.activity_industry_occupation.*

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

public class IndustryOccupationActivity : BaseActivity(), View.OnClickListener, IndustryFragment.MySendValue {
    private var mIndustryFragment: IndustryFragment? = null
    private var mOccupationFragment: OccupationFragment? = null
    /**
     * The fragment that switchFragment hides on the next switch; it is updated only after a
     * transaction runs.
     */
    private var mCurrentFragment: BaseFragment? = null
    /**
     * 0 while the industry fragment is shown and 1 for occupation; onClick uses it to choose the
     * event code.
     */
    public var fragmentIndex: Int = 0
    /**
     * While the response is read it holds each raw line, and afterwards the "cip" value that is
     * saved and sent with the user source.
     */
    private var ip: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_industry_occupation
    }

    override fun initData() {
        getMobileIP()
    }

    override fun initView() {
        iv_jump.setOnClickListener(this)
        showIndustryFragment()
    }

    //行业fragment
    private fun showIndustryFragment() {
        fragmentIndex = 0
        if (mIndustryFragment == null) {
            // Looking up by tag reuses a fragment the FragmentManager restored after recreation,
            // instead of adding a second copy under the same tag.
            mIndustryFragment = supportFragmentManager.findFragmentByTag("IndustryFragment") as? IndustryFragment

        }
        if (mIndustryFragment == null) {
            mIndustryFragment = IndustryFragment()
        }
        if (mCurrentFragment == null) {
            // A restored occupation fragment may still be shown; the switch below hides it.
            mCurrentFragment = supportFragmentManager.findFragmentByTag("OccupationFragment") as? BaseFragment
        }
        mIndustryFragment?.let { switchFragment(mCurrentFragment, it, "IndustryFragment") }

    }
   //职业fragment
    private fun showOccupationFragment() {
        fragmentIndex = 1
        if (mOccupationFragment == null) {
            mOccupationFragment = supportFragmentManager.findFragmentByTag("OccupationFragment") as? OccupationFragment
        }
        if (mOccupationFragment == null) {
            mOccupationFragment = OccupationFragment()
        }
        mOccupationFragment?.let { switchFragment(mCurrentFragment, it, "OccupationFragment") }
    }

    /**
     * Does nothing when from and to are the same fragment or the activity is finishing. Otherwise
     * it hides from, then either shows to if it is already added or adds it under tag so later tag
     * lookups find it.
     */
    private fun switchFragment(from: BaseFragment?,to: BaseFragment, tag: String) {
        if (from != to && !isFinishing()) {
            var transaction = supportFragmentManager.beginTransaction()
            if (from != null){
                transaction.hide(from)
            }
            if (to.isAdded()) {
                // commitAllowingStateLoss lets the switch run even after state has been saved, at
                // the cost that it may not survive a restore.
                transaction.show(to).commitAllowingStateLoss()
            } else {
                transaction.add(
                    R.id.io_frameLayout,
                    to,
                    tag
                ).commitAllowingStateLoss()
            }
            // Running the transaction now makes to.isAdded() true before any later switch checks
            // it.
            supportFragmentManager.executePendingTransactions()
            mCurrentFragment = to
        }
    }

    /**
     * The message is ignored; any call from IndustryFragment moves to the occupation step.
     */
    override fun personal(mess: String) {
        showOccupationFragment()
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_jump -> {
                if (fragmentIndex == 0){
                    BuryUtils.getInstance(this).setBury("5192");

                }else{
                    BuryUtils.getInstance(this).setBury("5189");
                }
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }


    private fun submitUserResource() {
        // With no channel info, no request is sent and only the event is reported.
        val channelInfo = WalleChannelReader.getChannelInfo(this)
        if (channelInfo != null) {
            var userVal: String? = channelInfo.channel
            if (null == userVal) {
                userVal = ""
            }
            // The track id is stored before the request, whatever its result.
            val trackId = HuaweiChannelUtils.getTrackId(this)
            SpUtil.putString(App.app,"huaweichannel",trackId);
            ApiMethods.instance.change_usersource(ip!!,userVal!!, object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e("ip===", t)
                    // The response is parsed into UserSourceBean, its user_source saved under
                    // "UserSource", and the flag set so the handler stops submitting.
                    val s = Gson().fromJson(t, UserSourceBean::class.java)
                    SharePreferenceHelp(App.app).setBooleanValue("user_source", true)
                    getSharedPreferences("no_config", Context.MODE_PRIVATE)
                        .edit().putString("UserSource", s.user_source).apply()
                    BuryUtils.getInstance(application).setOtherBury("1234", BuryUtils.getMap());

                }

                // The error path reports the same event but leaves the flag unset, so the next
                // handled message submits again.
                override fun doOnError(e: Throwable) {
                    BuryUtils.getInstance(application).setOtherBury("1234", BuryUtils.getMap());

                }
            })
        }else{
            BuryUtils.getInstance(application).setOtherBury("1234", BuryUtils.getMap());
        }

    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage and submitUserResource run on the main thread; message contents are ignored.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val sharePreferenceHelp: SharePreferenceHelp =
                SharePreferenceHelp(applicationContext)
            if (!sharePreferenceHelp.getBooleanValue("user_source")) {
                submitUserResource()
            }
        }
    }
    fun getMobileIP() {
        // Android forbids network calls on the main thread, so the request runs on a new thread
        // and hands back through handler.
        object : Thread() {
            override fun run() {
                try {
                    val url = URL("http://pv.sohu.com/cityjson?ie=utf-8")
                    val connection = url.openConnection() as HttpURLConnection
                    // Any status other than 200 ends the thread without saving an ip or posting a
                    // message.
                    if (connection.responseCode === 200) {
                        val inputStream = connection.inputStream
                        //处理inputStream数据
                        val bufferReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
                        val builder = StringBuilder()
                        // Each line read is assigned to ip and appended to builder followed by a
                        // line break, until readLine returns null.
                        while (bufferReader.readLine().also { ip = it } != null) {
                            builder.append(
                                """
                            $ip
                            
                            """.trimIndent()
                            )
                        }
                        inputStream.close()
                        // Keeps the text from the first "{" to the first "}", e.g. var a = {"cip":
                        // "x"}; yields {"cip": "x"}. If either brace is missing, info is empty,
                        // JSONObject throws, and the thread returns without posting.
                        val start = builder.indexOf("{")
                        val end = builder.indexOf("}")
                        val info = if (start >= 0 && end > start) builder.substring(start, end + 1) else ""
                        try {
                            val `object` = JSONObject(info)
                            // optString gives an empty string when "cip" is absent, and that empty
                            // value is still saved and posted.
                            ip = `object`.optString("cip")
                            getSharedPreferences("no_config", Context.MODE_PRIVATE).edit()
                                .putString("ip", ip).apply()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            return
                        }
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }
}
