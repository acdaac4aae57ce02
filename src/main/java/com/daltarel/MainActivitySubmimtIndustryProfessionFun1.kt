/*
 * Observer for the industry/profession submission. On both success and failure it logs the outcome
 * and overwrites the stored "industry" and "profession" values with empty strings.
 */
package com.daltarel

import android.util.Log
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.SharePreferenceHelp
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.Disposable

internal class MainActivitySubmimtIndustryProfessionFun1(
        val activity: MainActivity,
        private val sharePreferenceHelpRef: Ref.ObjectRef<SharePreferenceHelp>,
        list: MutableList<Disposable>?
) : BaseNewObserver<String>(list) {
    override fun doOnError(e: Throwable) {
        Log.e("jp", "post_use_attribute接口doOnError" + e.message)
        sharePreferenceHelpRef.element.setStringValue("industry", "")
        sharePreferenceHelpRef.element.setStringValue("profession", "")
    }

    override fun doOnNext(bean: String) {
        Log.e("jp", "post_use_attribute接口成功")
        sharePreferenceHelpRef.element.setStringValue("industry", "")
        sharePreferenceHelpRef.element.setStringValue("profession", "")
    }

}
