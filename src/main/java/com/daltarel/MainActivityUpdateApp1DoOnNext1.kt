/*
 * Click handler for the MainActivityUpdateApp1 dialog. It downloads the APK from updateBean.apkUrl
 * through DownloadManager under a fixed file name, with the app logo as the small icon.
 */
package com.daltarel

import android.content.Intent
import android.net.Uri
import com.azhon.appupdate.manager.DownloadManager
import com.daltarel.bean.UpdateBeanTest
import com.daltarel.common.utils.OnclickCallBack

internal class MainActivityUpdateApp1DoOnNext1(
        private val observer: MainActivityUpdateApp1,
        private val updateBean: UpdateBeanTest
) : OnclickCallBack {
    /**
     * The click argument is not checked, so any click delivered here starts the download.
     */
    override fun onItemClick(`object`: Any?) {
        val intent = Intent(Intent.ACTION_VIEW);
        val content_url = Uri.parse("market://details?id=com.daltarel");
        intent.setData(content_url);
        var manager = DownloadManager.getInstance(observer.activity);
        manager.setApkName("tuguaishou.apk")
                .setApkUrl(updateBean.apkUrl)
                .setSmallIcon(R.mipmap.app_logo)
                .download();
    }
}
