/*
 * Hosts the full-screen visitor screen, which holds one TouristHomeFragment in the tourist frame
 * layout. The fragment is looked up by tag before a new one is made. It is then switched in by a
 * hide, then add-or-show transaction, and becomes the current fragment.
 */
package com.daltarel.visitor

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment

class TouristMainActivity : BaseActivity() {
    private var mCurrentFragment: BaseFragment? = null
    private var mhomeFragment: TouristHomeFragment? = null

    override fun initData() {
        showHomeFragment()
    }


    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
    }

    override fun isFullScreen(): Boolean {
        return  true
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_tourist_main
    }

    private fun showHomeFragment() {
        if (mhomeFragment == null) {
            // Checking the tag first reuses a fragment the manager restored after recreation, so a
            // second copy is not added.
            mhomeFragment =  supportFragmentManager.findFragmentByTag("TouristHomeFragment") as? TouristHomeFragment
        }
        if (mhomeFragment == null) {
            mhomeFragment = TouristHomeFragment()
        }
        mhomeFragment?.let {
            switchFragment(mCurrentFragment, it, "TouristHomeFragment")
        }
    }


    private fun switchFragment(from: BaseFragment?, to: BaseFragment, s: String) {
        // Switching to the fragment that is already current, or switching while finishing, does
        // nothing.
        if (from !== to && !isFinishing) {
            val transaction = supportFragmentManager.beginTransaction()
            if (from != null) {
                transaction.hide(from)
            }
            //add未被添加过
            if (!to.isAdded) {
                transaction.add(R.id.tourist_framelayout, to, s).commitAllowingStateLoss()
            } else {
                transaction.show(to).commitAllowingStateLoss()
            }
            // Running the transaction at once makes isAdded true before the next switch, so the
            // same fragment is never added twice.
            supportFragmentManager.executePendingTransactions()
            mCurrentFragment = to
        }
    }

}
