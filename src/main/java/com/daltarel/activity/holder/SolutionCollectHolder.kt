/*
 * Fills one list row with up to nine collected items: the first three show an image, a title and a
 * subtitle, and the next six show only a title. setData stores the list in collects and draws it.
 * onClick reads that same list by slot index, so setData must run before any tap. A tap logs an
 * event and opens PopularTopicsActivity with the item's id and its slot index.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.PopularTopicsActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.CollectBean
import com.daltarel.common.newNetWork.bean.LocalCollectData
import com.daltarel.common.utils.setImageRound

class SolutionCollectHolder(activity: Activity, itemView: View) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    lateinit var img_bg: ImageView
    lateinit var img_bg1: ImageView
    lateinit var img_bg2: ImageView
    lateinit var tv_small_title: TextView
    lateinit var tv_small_title1: TextView
    lateinit var tv_small_title2: TextView
    lateinit var tv_small_content: TextView
    lateinit var tv_small_content1: TextView
    lateinit var tv_small_content2: TextView
    lateinit var tv4: TextView
    lateinit var tv5: TextView
    lateinit var tv6: TextView
    lateinit var tv7: TextView
    lateinit var tv8: TextView
    lateinit var tv9: TextView
    /**
     * Keeps the constructor's activity for image loading and event logging.
     */
    var mactivity: Activity
    /**
     * Set only by setData and read by onClick. Reading it before the first setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collects: List<CollectBean>

    init {
        mactivity = activity
        img_bg = itemView.findViewById(R.id.img_bg)
        img_bg1 = itemView.findViewById(R.id.img_bg1)
        img_bg2 = itemView.findViewById(R.id.img_bg2)
        tv_small_title = itemView.findViewById(R.id.tv_small_title)
        tv_small_title1 = itemView.findViewById(R.id.tv_small_title1)
        tv_small_title2 = itemView.findViewById(R.id.tv_small_title2)
        tv_small_content = itemView.findViewById(R.id.tv_small_content)
        tv_small_content1 = itemView.findViewById(R.id.tv_small_content1)
        tv_small_content2 = itemView.findViewById(R.id.tv_small_content2)
        tv4 = itemView.findViewById(R.id.tv4)
        tv5 = itemView.findViewById(R.id.tv5)
        tv6 = itemView.findViewById(R.id.tv6)
        tv7 = itemView.findViewById(R.id.tv7)
        tv8 = itemView.findViewById(R.id.tv8)
        tv9 = itemView.findViewById(R.id.tv9)
        // One listener serves all nine clickable views and dispatches by view id. The title and
        // content views of the first three cards get no listener, so only their images respond to
        // taps.
        img_bg.setOnClickListener(this)
        img_bg1.setOnClickListener(this)
        img_bg2.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        tv6.setOnClickListener(this)
        tv7.setOnClickListener(this)
        tv8.setOnClickListener(this)
        tv9.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // Throws if obj is null or is not a LocalCollectData. The list is stored before drawing,
        // so clicks always see the list that was last shown.
        collects = (obj as LocalCollectData).collects.list
        showUI(collects)
    }

    private fun showUI(collects: List<CollectBean>) {
        try {
            // Slots are filled strictly in list order. The first missing index throws, and the
            // catch stops filling there. For example, with five items the three cards plus tv4 and
            // tv5 are set, while tv6 to tv9 keep whatever text they already had.
            var collectBean: CollectBean = collects[0]
            setImageRound(img_bg, mactivity, collectBean.address, 5)
            tv_small_title.text = collectBean.title
            tv_small_content.text = collectBean.subTitle
            collectBean = collects[1]
            setImageRound(img_bg1, mactivity, collectBean.address)
            tv_small_title1.text = collectBean.title
            tv_small_content1.text = collectBean.subTitle
            collectBean = collects[2]
            setImageRound(img_bg2, mactivity, collectBean.address, 5)
            tv_small_title2.text = collectBean.title
            tv_small_content2.text = collectBean.subTitle
            collectBean = collects.get(3)
            tv4.text = collectBean.title
            collectBean = collects.get(4)
            tv5.text = collectBean.title
            collectBean = collects.get(5)
            tv6.text = collectBean.title
            collectBean = collects.get(6)
            tv7.text = collectBean.title
            collectBean = collects.get(7)
            tv8.text = collectBean.title
            collectBean = collects.get(8)
            tv9.text = collectBean.title
        } catch (e: Exception) {
            // A shorter list leaves the remaining views unfilled
        }
    }

    override fun onClick(v: View?) {
        // getOrNull makes a tap on a slot with no matching item do nothing instead of throwing.
        // Each branch passes the same index both as the list position and as pos.
        when (v?.id) {
            R.id.img_bg -> collects.getOrNull(0)?.let { ToPopularTopicsActivity(0, it.id) }
            R.id.img_bg1 -> collects.getOrNull(1)?.let { ToPopularTopicsActivity(1, it.id) }
            R.id.img_bg2 -> collects.getOrNull(2)?.let { ToPopularTopicsActivity(2, it.id) }
            R.id.tv4 -> collects.getOrNull(3)?.let { ToPopularTopicsActivity(3, it.id) }
            R.id.tv5 -> collects.getOrNull(4)?.let { ToPopularTopicsActivity(4, it.id) }
            R.id.tv6 -> collects.getOrNull(5)?.let { ToPopularTopicsActivity(5, it.id) }
            R.id.tv7 -> collects.getOrNull(6)?.let { ToPopularTopicsActivity(6, it.id) }
            R.id.tv8 -> collects.getOrNull(7)?.let { ToPopularTopicsActivity(7, it.id) }
            R.id.tv9 -> collects.getOrNull(8)?.let { ToPopularTopicsActivity(8, it.id) }
        }
    }

    private fun ToPopularTopicsActivity(pos: Int, id: Int) {
        // The slot index is sent as a string under key s0 with the logged event.
        val map = HashMap<String, String>()
        map["s0"] = pos.toString()
        BuryUtils.getInstance(mactivity).setOtherBury("2365", map)

        // Both the item id and the slot index are sent as strings under the keys that
        // PopularTopicsActivity defines.
        val intent = Intent()
        activity?.let { intent.setClass(it, PopularTopicsActivity::class.java) };
        intent.putExtra(PopularTopicsActivity.PID, id.toString());
        intent.putExtra(PopularTopicsActivity.POS, pos.toString());
        activity.startActivity(intent);
    }
}
