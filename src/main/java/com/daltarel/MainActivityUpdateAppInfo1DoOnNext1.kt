/*
 * Handles the update dialog buttons by the string passed in. "update" opens the store details page
 * for this app, or downloads the APK when no app can open that page. "end" either closes
 * MainActivity or continues to bindPhone. Any other value does nothing.
 */
package com.daltarel

import android.content.Intent
import android.net.Uri
import com.azhon.appupdate.manager.DownloadManager
import com.daltarel.common.entity.UpdateBean
import com.daltarel.common.utils.OnclickCallBack

internal class MainActivityUpdateAppInfo1DoOnNext1(
        private val observer: MainActivityUpdateAppInfo1,
        private val t: UpdateBean
) : OnclickCallBack {
    override fun onItemClick(`object`: Any?) {
        if (`object` == "update") {
            val intent = Intent(Intent.ACTION_VIEW)
            val content_url = Uri.parse("market://details?id=com.daltarel")
            intent?.setData(content_url)
            // resolveActivity returns null when no installed app handles the URI; startActivity
            // would then throw ActivityNotFoundException, so the direct download is used instead.
            if (intent.resolveActivity(observer.activity.packageManager) != null) {
                observer.activity.startActivity(intent)
            } else {
                val manager = DownloadManager.getInstance(observer.activity)
                manager?.setApkName("tuguaishou.apk")
                        ?.setApkUrl(t.apkUrl)
                        ?.setSmallIcon(R.mipmap.app_logo)
                        ?.download()
            }
        } else if (`object` == "end") {
            // A forced update dismissed without updating closes MainActivity. A non-forced one
            // resumes the same bindPhone step as the no-update path.
            if (t.isForce) {
                //强制更新
                observer.activity.finish()
            } else {
                observer.activity.bindPhone()
            }
        }
    }

}
