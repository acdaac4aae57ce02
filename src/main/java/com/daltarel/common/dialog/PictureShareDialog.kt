/*
 * Bottom sheet that previews a WechatBean picture and shares it to one of four rows. The
 * constructor inflates the layout and wires the rows to onClick. setData stores the title, sizes
 * the preview to the picture's aspect ratio, replaces content and loads its url. onClick reads
 * content and mTitle, so mTitle stays empty until setData has run.
 */
package com.daltarel.common.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_SHARE_QQPIC
import com.daltarel.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.entity.WechatBean
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.ThridShareUtils

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class PictureShareDialog(context: Context, data: Any) : BottomSheetDialog(context), View.OnClickListener {
    var mcontext: Context =context
    var img_share: ImageView
    /**
     * The constructor's data must be a WechatBean, or this cast throws ClassCastException while
     * the dialog is built.
     */
    var content = data as WechatBean
    var mTitle:String = ""
    init {
        val view = layoutInflater.inflate(R.layout.dialog_share_picture_item_layout, null)
        img_share=view.findViewById<ImageView>(R.id.img_share)
        val ll_wechat = view.findViewById<LinearLayout>(R.id.ll_wechat)
        val ll_wechat_zero = view.findViewById<LinearLayout>(R.id.ll_wechat_zero)
        val ll_qq = view.findViewById<LinearLayout>(R.id.ll_qq)
        val ll_qq_zero = view.findViewById<LinearLayout>(R.id.ll_qq_zero)
        val tv_cancel = view.findViewById<View>(R.id.tv_cancel) as TextView
        // Records bury 2368 and uses dismiss rather than cancel, so no cancel listener fires.
        tv_cancel.setOnClickListener {
            BuryUtils.getInstance(mcontext).setBury("2368")
            dismiss()
        }
        ll_wechat.setOnClickListener(this)
        ll_wechat_zero.setOnClickListener(this)
        ll_qq.setOnClickListener(this)
        ll_qq_zero.setOnClickListener(this)
        setContentView(view)
        setCanceledOnTouchOutside(true)
    }
    fun setData(data: Any,title:String,mWidth:Int,mHeight:Int) {
        mTitle = title
        Log.e("tian","width:"+mWidth+"height:"+mHeight)
        Log.e("tian","UIwidth:"+ mcontext.resources.displayMetrics.widthPixels+"UIheight:"+ ScreenUtils.dip2px(mcontext,185f))
        // A zero width or height skips the ratio maths, which divides by both, and falls back to a
        // 185dp square.
        if (mHeight!=0&&mWidth!=0){
            val layoutParams = img_share.layoutParams
            var UiWidth:Int = mcontext.resources.displayMetrics.widthPixels
            if (UiWidth>200){
                // Let A be the screen width less 62dp and H be 185dp, in pixels. If A*mHeight/H
                // still reaches mWidth, the height is fixed at H. Example: with A=900 and H=500, a
                // 1000x800 image gives 1440 >= 1000, so width = 500*1000/800 = 625.
                if((UiWidth-ScreenUtils.dip2px(mcontext,62f))* mHeight/ ScreenUtils.dip2px(mcontext,185f)>=mWidth){
                    Log.e("tian","以高为准")
                    layoutParams.width = ((ScreenUtils.dip2px(mcontext,185f)*mWidth).toFloat()/mHeight).toInt()
                    layoutParams.height=ScreenUtils.dip2px(mcontext,185f)

                }else{
                    // Otherwise width is capped at A and height keeps the ratio. Example: a
                    // 2000x500 image gives 900 < 2000, so height = 900*500/2000 = 225.
                    layoutParams.height = (((UiWidth-ScreenUtils.dip2px(mcontext,62f))* mHeight).toFloat()/mWidth).toInt()
                    layoutParams.width = UiWidth-ScreenUtils.dip2px(mcontext,62f)
                }
            }else{
                Log.e("tian","以宽为准")
                layoutParams.height = (((UiWidth-ScreenUtils.dip2px(mcontext,62f))*mHeight).toFloat()/mWidth).toInt()
                layoutParams.width = UiWidth-ScreenUtils.dip2px(mcontext,62f)
            }
            img_share.layoutParams = layoutParams
        }else{
            Log.e("tian","未算")
            val layoutParams = img_share.layoutParams
            layoutParams.width = ScreenUtils.dip2px(mcontext,185f)
            layoutParams.height=ScreenUtils.dip2px(mcontext,185f)
            img_share.layoutParams = layoutParams
        }
        // data is cast again here, so it must also be a WechatBean.
        content = data as WechatBean
        GlideUtils.showCenterCropRadiusImage(mcontext, content.url, img_share, 10)
    }
    override fun onClick(p0: View?) {
        // mcontext must be an Activity or null for this cast; shareUtils is fetched even for QQ
        // rows.
        var shareUtils = ThridShareUtils.getInstance(mcontext as Activity?)
        when (p0?.id) {
            R.id.ll_wechat -> {
                // Each row sends bury 2330 with s0 = 1 and its own s1: 0 and 1 for WeChat, 2 and 3
                // for QQ.
                val mMap: MutableMap<String, String> = HashMap()
                mMap["s0"] = "1"
                mMap["s1"] = "0"
                BuryUtils.getInstance(mcontext).setOtherBury("2330", mMap)
                shareUtils.regWeiXin()
                shareUtils.shareRiQianToWeiXinXiaochengXu(content.id,content.url,mTitle)
                cancel()
            }
            R.id.ll_wechat_zero -> {
                val mMap: MutableMap<String, String> = HashMap()
                mMap["s0"] = "1"
                mMap["s1"] = "1"
                BuryUtils.getInstance(mcontext).setOtherBury("2330", mMap)
                shareUtils.regWeiXin()
                shareUtils.shareRiQianToFriendCricle(content.url,mcontext,mTitle)
                cancel()
            }
            R.id.ll_qq -> {
                val mMap: MutableMap<String, String> = HashMap()
                mMap["s0"] = "1"
                mMap["s1"] = "2"
                BuryUtils.getInstance(mcontext).setOtherBury("2330", mMap)
                // QQ rows skip shareUtils and post the tag and picture url on the default
                // EventBus.
                val messageEvent = MyMessageEvent()
                messageEvent.tag = EVENT_SHARE_QQPIC
                messageEvent.content = content.url
                EventBus.getDefault().post(messageEvent)
                cancel()
            }
            R.id.ll_qq_zero -> {
                val mMap: MutableMap<String, String> = HashMap()
                mMap["s0"] = "1"
                mMap["s1"] = "3"
                BuryUtils.getInstance(mcontext).setOtherBury("2330", mMap)
                val messageEvent = MyMessageEvent()
                messageEvent.tag = EVENT_SHARE_QQQUZE_PIC
                messageEvent.content = content.url
                EventBus.getDefault().post(messageEvent)
                cancel()
            }
        }
    }
}
