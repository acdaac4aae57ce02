/*
 * Shows a contact screen with a phone link and a chat entry for ChatActivity. initView underlines
 * the phone text and records an event, and initData wires the title bar, phone and chat clicks.
 * The ID row and chat button are revealed only when a login is known, either app-wide or from the
 * passed bean.
 */
package com.daltarel.activity

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.h5.H5UrlConfig
import com.daltarel.h5.javascript.TitleBar

class ChatActivity : BaseActivity() {

    @JvmField
    var vipTypeName: String? = ""


    /**
     * Login data from the "bean" extra. It is forwarded to the chat page and supplies the shown ID
     * when the app-wide login state is false.
     */
    @JvmField
    var bean: LoginInfoSaveBean? = null

    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<TitleBar>(R.id.title_bar).setTitle("联系客服")
        findViewById<TitleBar>(R.id.title_bar).setLeftIconClicklistener {
            finish()
        }
        findViewById<TextView>(R.id.tv_phone1).setOnClickListener {
            tel("021-00000000")
        }
        findViewById<TextView>(R.id.tv_chat).setOnClickListener {
            H5UrlConfig.goToChat(bean,vipTypeName,this)
        }
        // The global login wins over the passed bean, so when both exist the ID comes from
        // App.app.infoSave. If neither holds, ll_id and tv_chat keep their layout visibility.
        if (App.app.loginStat) {
            Log.e("getLoginStat",""+App.app.loginStat)
            findViewById<LinearLayout>(R.id.ll_id).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_id).text =
                "您的ID：" + App.app.infoSave!!.uniqueId
            findViewById<TextView>(R.id.tv_chat).visibility = View.VISIBLE
        }else if(bean != null){
            findViewById<LinearLayout>(R.id.ll_id).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_chat).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_id).text =
                "您的ID：" + bean!!.uniqueId
        }
    }


    override fun initView() {

        BuryUtils.getInstance(this).setBury("1573")
        val paint = findViewById<TextView>(R.id.tv_phone1).paint
        // Assigning flags replaces every existing paint flag with the underline flag alone,
        // instead of adding to them.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and uses the application context rather than the activity.
        BuryUtils.getInstance(application).setBury("1578")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }
}
