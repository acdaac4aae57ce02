/*
 * Receives the result of a questionnaire submission for SearchActivity. On success it saves
 * LocalShowWenJuan as true and, only for a bean of type 2, calls back the activity's
 * showCompletefun. On failure it shows the error message as a toast.
 */
package com.daltarel.activity

import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import io.reactivex.disposables.Disposable

class QuestionnaireObserver(private val activity: SearchActivity, private val bean: QuestionSubmitBean, list: MutableList<Disposable>?) : BaseNewObserver<Any>(list) {
    override fun doOnNext(t: Any) {
        LogUtils.e("requestQuestionnaire:      doOnNext")
        SharePreferenceHelp(activity).setBooleanValue("LocalShowWenJuan",true)
        // For any other type the flag is still saved, but the activity is not called.
        if (bean.type==2){
            activity.showCompletefun()
        }
    }

    override fun doOnError(e: Throwable) {
        LogUtils.e("requestQuestionnaire:      doOnError")
        toast(e.message.toString())
    }
}
