/*
 * Shows a code passed in through the "code" intent extra and lets the user copy it. initData
 * writes the extra into tv_content_num. A click on the copy icon reads the text back from that
 * same view rather than from the intent, puts it on the clipboard as plain text and shows a custom
 * toast near the top of the screen. The back icon finishes the activity.
 */
package com.daltarel.activity.redpackage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity

class RedPackDetailActivity: BaseActivity(), View.OnClickListener {

    override fun initData() {
        // If the extra is absent this is null, and the TextView shows empty text.
        val stringExtra = intent.getStringExtra("code")
        val findViewById = findViewById<TextView>(R.id.tv_content_num)
        findViewById.setText(stringExtra)
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.imag_copy).setOnClickListener(this)
        val barTitle = findViewById<TextView>(R.id.bar_title)
        barTitle.setText("红包封面")
        BuryUtils.getInstance(this).setBury("5599")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_pack_detail
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imag_copy -> {
                BuryUtils.getInstance(this).setBury("5600")
                var findViewById = findViewById<TextView>(R.id.tv_content_num)
                // What gets copied is whatever the view currently shows, so it always matches what
                // the user sees.
                copyContentToClipboard(findViewById.text.toString(),this)
            }
            R.id.img_back -> {
                finish()
            }
        }
    }

    /**
     * Any Context can supply the clipboard service, but the toast shown afterwards always uses
     * this activity's layoutInflater and application context.
     */
    fun copyContentToClipboard(content: String?, context: Context) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", content)
        clipboardManager.setPrimaryClip(clipData)
        showMyToastFun()
    }
    private fun showMyToastFun() {
        var inflate= layoutInflater.inflate(R.layout.toast, null);
        val findViewById = inflate.findViewById<View>(R.id.tv_toast)  as TextView
        findViewById.setText("复制成功，快去兑换吧~")
        var toast = Toast(this.applicationContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The y offset of 300 is in pixels from the top edge, so the toast sits below the title
        // bar area regardless of screen density.
        toast.setGravity(Gravity.TOP,0,300);
        toast.setView(inflate);
        toast.show();
    }

}
