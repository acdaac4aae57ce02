/*
 * Supplies a fragment base that hands restored state or arguments to onParcingBundle in onCreate,
 * inflates the layout from getLayoutId, then runs initView and initData once the view exists.
 * EventBus registration follows attach and detach when isRegisterEvent returns true. A loading
 * dialog and a tips dialog are shown on demand, one at a time each. The shared mDisposables list
 * is disposed both when the loading dialog is cancelled and when the view is destroyed.
 */
package com.daltarel.common.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.daltarel.common.dialog.LoadingDialog
import com.daltarel.common.dialog.TipsDialog
import com.daltarel.common.iinterface.FragmentIInit

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), FragmentIInit {

    @JvmField
    var mDisposables = mutableListOf<Disposable>()

    private var mTipsDialog: TipsDialog? = null

    private var mLoadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored state wins over arguments, so after recreation the saved bundle is parsed, not
        // the original arguments; with neither, an empty Bundle is passed so onParcingBundle
        // always gets a non-null bundle.
        if (savedInstanceState != null) {
            onParcingBundle(savedInstanceState)
        } else {
            arguments?.let {
                onParcingBundle(it)
            } ?: run {
                Log.i("BaseFragment", "savedInstanceState bundle null")
                onParcingBundle(Bundle())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means layout params on the layout's root are not resolved
        // against container.
        return LayoutInflater.from(activity).inflate(getLayoutId(), null)
    }

    /**
     * 子类重写
     */
    open fun onParcingBundle(bundle: Bundle) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // isRegisterEvent is asked again in onDetach, so it must return the same value both times
        // or register and unregister fall out of step.
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 子类重写此方法返回是否注册eventBus
     */
    open fun isRegisterEvent(): Boolean {
        return false
    }

    override fun onDetach() {
        super.onDetach()
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!viewPageChild() && pageCode().isNotEmpty()) {
        }
    }

    protected fun onFragmentVisibleChange(isVisible: Boolean) {
        if (viewPageChild() && pageCode().isNotEmpty()) {
        }
    }

    /**
     * 是否是viewpage包裹的fragment或Activity主管的fragment
     */
    open fun viewPageChild(): Boolean {
        return false
    }

    open fun pageCode(): String {
        return ""
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data setup can rely on views already bound.
        initView(view)
        initData()
    }

    fun showProgress(isCancelable: Boolean = true) {
        // Returns early while a loading dialog is visible, so repeated calls show only one; a
        // dismissed one is replaced by a new instance.
        mLoadingDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        // activity!! throws if the fragment is not attached.
        mLoadingDialog = LoadingDialog(activity!!)
        mLoadingDialog?.let {
            it.setCanceledOnTouchOutside(isCancelable)
            it.setCancelable(isCancelable)
            // Cancelling the dialog, allowed only when isCancelable is true, disposes every
            // tracked subscription through cancelNet.
            it.setOnCancelListener {
                cancelNet()
            }
            it.show()
        }
    }

    fun showTipsDialog(
        title: String = "",
        content: String = "",
        cancelStr: String = "取消",
        agreeStr: String = "确定",
        callBack: (Boolean) -> Unit,
        isCancelable: Boolean = true
    ) {
        // Same single-instance guard as showProgress, applied to the tips dialog.
        mTipsDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        mTipsDialog = TipsDialog(activity!!)
        mTipsDialog?.let {
            it.setCanceledOnTouchOutside(isCancelable)
            // A cancel reports false to callBack; here only touch-outside is tied to isCancelable,
            // and callBack is also handed to setData.
            it.setOnCancelListener {
                callBack(false)
            }
            it.setData(title, content, cancelStr, agreeStr, callBack)
            it.show()
        }
    }

    fun closeProgress() {
        mLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes tracked subscriptions on view teardown, the same path a cancelled loading
        // dialog takes.
        cancelNet()
    }

    /**
     * Disposes each entry but leaves it in the list, so a later call disposes the same entries
     * again.
     */
    private fun cancelNet() {
        mDisposables.forEach {
            it.dispose()
        }
    }

}
