/*
 * Handles the ShuangDan activity response. It stores activeVersion on MainActivity, shows the
 * bottom entrance image and its flags when an image is given, and then picks a popup: the
 * red-envelope popup at most once per day, or else the activity popup. On error, the request is
 * marked done with the entrance hidden, and the bottom bar is refreshed.
 */
package com.daltarel

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import io.reactivex.disposables.Disposable

internal class MainActivityRequsetNetShuangDanGoMethod1(
        val activity: MainActivity,
        private val isShowDialog: Boolean,
        list: MutableList<Disposable>?
) : BaseNewObserver<ShuangDanGoBeanNew>(list) {
    override fun doOnError(throwable: Throwable) {
        activity.isHaveQuestSHuangDan = true
        activity.isShowShuangDan = false
        activity.setBottomMethod()
    }

    override fun doOnNext(bean: ShuangDanGoBeanNew) {
         // Stored first because the ShuangDan dialog click handler reads activity.activeVersion to
         // choose its route.
         activity.activeVersion = bean.activeVersion


        // With an empty entranceImg1, the entrance flags and bottom bar are not touched on the
        // success path.
        if (!TextUtils.isEmpty(bean.entranceImg1)) {
             GlideUtils.showImage(activity, bean.entranceImg1, activity.findViewById<ImageView>(R.id.iv_detail_bottom))
             activity.isHaveQuestSHuangDan = true
             activity.isShowShuangDan = bean.isEntranceFour
             // Called after both flags are set so the bottom bar reads the new values.
             activity.setBottomMethod()
             // Color.parseColor throws on a malformed or missing color string; any exception falls
             // back to black text.
             try {
                 activity.tv_activity_tip.setTextColor(Color.parseColor(bean.popDescFontColor))
             } catch (e: Exception) {
                 activity.tv_activity_tip.setTextColor(Color.parseColor("#000000"))
             }
         }
        if (bean.isOpenAllRedEnvelop) {
            // 开启了红包
            if (bean.isRedEnvelopShow) {
                // 今日首次弹充红包（首页）
                val sharePreferenceHelp = SharePreferenceHelp(activity)
                // "redNum" holds the date of the last red-envelope popup. For example, if it
                // already equals today's DateUtils.getYearMonthDay() value, nothing is shown.
                val redNumTag = sharePreferenceHelp.getStringValue("redNum")
                val yearMonthDay = DateUtils.getYearMonthDay()
                if (yearMonthDay != redNumTag) {
                    val redEnvelopPopImg = bean.redEnvelopPopImg
                    activity.showRedPackageFun(redEnvelopPopImg)
                    // Recorded after showing, so later responses on the same day skip the popup.
                    sharePreferenceHelp.setStringValue("redNum", yearMonthDay)
                }
            } else{
                // 不弹红包时弹活动弹窗
                if (!SpUtil.getBoolean(activity, "scoreQShow", false)) {
                    // When the red envelope is enabled but not flagged to show, the activity popup
                    // appears only while "scoreQShow" is false (false when unset).
                    activity.activityFun(isShowDialog, bean)
                }
            }
        } else {
            // 没有开启红包的情况下弹活动弹窗
            if (!SpUtil.getBoolean(activity , "scoreQShow" , false)) {
                activity.activityFun(isShowDialog, bean)
            }
        }
    }

}
