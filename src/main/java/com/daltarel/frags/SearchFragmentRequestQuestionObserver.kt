/*
 * Handles the questionnaire submission result. Success saves "LocalShowWenJuan" as true and calls
 * showCompletefun only when the submitted bean's type is 2. Failure shows the error message as a
 * toast.
 */
package com.daltarel.frags

import android.app.Activity

import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import io.reactivex.disposables.Disposable

class SearchFragmentRequestQuestionObserver(private val fragment: SearchFragment, private val bean: QuestionSubmitBean, list: MutableList<Disposable>?) : BaseNewObserver<Any>(list) {


	override fun doOnNext(t: Any) {
		LogUtils.e("requestQuestionnaire:      doOnNext")
		//标记已经答过问卷
		SharePreferenceHelp(fragment.activity as Activity).setBooleanValue("LocalShowWenJuan", true)
		// bean is the request captured at construction, not the response t.
		if (bean.type == 2) {
			fragment.showCompletefun()
		}
	}



	override fun doOnError(e: Throwable) {
		LogUtils.e("requestQuestionnaire:      doOnError")
		// A null message becomes the text "null", because toString on a nullable value gives that.
		e.message.toString().toast()
	}
}
