/*
 * Loads a list of hot classes from the network and turns each one into a tab with its own list
 * page, shown in a ViewPager with a scrollable TabLayout above it. A response refills titles and
 * mFragments in the same loop, then initTabLayout builds the adapter and tab views from them.
 * Because of this, tab setup can only run after data has arrived. Each selected page sends its tab
 * title to BuryUtils. The two refresh methods pass a change on to every child page.
 */
package com.daltarel.frags.socialMarket

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.SocialMarkListFragment
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HotClassBean
import com.daltarel.frags.view.SocialMarketRecommendTabItem
import com.daltarel.frags.view.TabBean
import com.daltarel.frags.view.TabItemFragmentAdapter
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.fragment_new_social_market_recommend.*

class SocialMarketRecommendFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    // Assigned only in initTabLayout, so reading it before the first successful response throws
    // UninitializedPropertyAccessException.
    lateinit var fragmentAdapter: TabItemFragmentAdapter
    // Read by index in onPageSelected and initTabLayout, so position n of the pager maps to
    // titles[n].
    var titles: MutableList<TabBean> = mutableListOf()
    var mFragments: MutableList<BaseFragment> = mutableListOf()


    override fun getLayoutId() = R.layout.fragment_new_social_market_recommend

    override fun initView(view: View) {
    }

    // Uses the same request as refreshAll, so the first load and later reloads take one path.
    override fun initData() {
        showHotClassData()
    }




    fun refreshAll() {
        showHotClassData()
    }

    private fun showHotClassData() {
        ApiNewMethods.instance.solution_hot_class(object : BaseNewObserver<HotClassBean>(mDisposables) {
            override fun doOnNext(t: HotClassBean) {
                // Clearing first makes a reload replace the tabs instead of adding to them.
                titles.clear()
                mFragments.clear()
                // With three classes in t.list, this adds three TabBeans and up to three pages,
                // each given its index i as its position.
                for(i in 0 until t.list.size) {
                    titles.add(TabBean(t.list.get(i).id.toString(), t.list.get(i).className, t.list.get(i).address))
                    val fragment = SocialMarkListFragment.newInstance(t.list.get(i).id.toString(), t.list.get(i).className, t.list.get(i).address, i)
                    if(fragment!=null){
                        mFragments.add(fragment)
                    }
                }
                // Runs only inside the success callback, because tab setup needs both lists
                // filled.
                initTabLayout()

            }

            // Failures are ignored, so any tabs from an earlier load stay on screen.
            override fun doOnError(e: Throwable) {
            }

        })
    }

    fun initTabLayout() {
        fragmentAdapter = TabItemFragmentAdapter(childFragmentManager, titles, mFragments)
        vp.adapter = fragmentAdapter
        // A limit equal to the page count keeps every page alive. With five pages the limit is 5,
        // which covers the four neighbours of any page.
        vp.offscreenPageLimit = mFragments.size

        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        // 关联viewpager
        tabLayout.setupWithViewPager(vp)
        // 设置每个tab的自定义view（必须要在关联viewpager（vp）后进行）
        for (i in 0 until titles.size) {
            val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
            // context!! throws if the response arrives after the fragment has been detached.
            val itemDefine = SocialMarketRecommendTabItem(context!!)
            itemDefine.setInfo(titles[i].imgUrl, titles[i].title)
            // The pager opens on page 0, so only the first tab starts marked as chosen.
            if (i == 0) {
                itemDefine.setChoose(true)
            }
            tab?.setCustomView(itemDefine);
        }

        // 跟随viewpager切换
        vp.removeOnPageChangeListener(this)
        // Together with the removal just above, this keeps the fragment registered once no matter
        // how many reloads call initTabLayout.
        vp.addOnPageChangeListener(this);

        // 点击事件
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                // The type check skips tabs whose custom view was never set.
                if (customView is SocialMarketRecommendTabItem) {
                    customView.setChoose(false)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView is SocialMarketRecommendTabItem) {
                    customView.setChoose(true)
                }
                // Passing false jumps straight to the page without a scroll animation.
                vp.setCurrentItem(tab.position, false)
            }
        })
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


    }

    override fun onPageSelected(position: Int) {
        val hashMap = hashMapOf<String, String>()

        // For position 2 this sends the third tab's title under the key s0.
        val s = titles.get(position).title
        hashMap.put("s0", s)

        BuryUtils.getInstance(activity).setOtherBury("2581", hashMap)
    }

    fun refreshFragment(i: Int, isFav: Boolean) {
        // Every child is cast, so each must be a SocialMarkListFragment or a ClassCastException is
        // thrown. The same i and flag reach every page.
        for (fragment in mFragments) {
            (fragment as SocialMarkListFragment).changeCollectStatus(i, isFav)
        }
    }

    fun refreshFragmentDongtai(i: Int, count: Int) {
        // Forwards i and count to every child page in the same way, with the same cast rule.
        for (fragment in mFragments) {
            (fragment as SocialMarkListFragment).changeCollectDongTai(i, count)
        }
    }
}
