/*
 * Pager adapter that inflates one image page for each entry of list, picking a fixed image by page
 * position; the strings themselves are only counted. Each page view is added to the ViewPager when
 * instantiated, removed when destroyed, and serves as its own key object.
 */
package com.daltarel.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.daltarel.R

import java.util.ArrayList

class MemberLegalAdapter(var context: Context): PagerAdapter() {
    var list:MutableList<String> = ArrayList()
    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: View, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.member_legal_item_layout, null)
        val image = view.findViewById<ImageView>(R.id.image)
        // Positions 6 and 7 show the same image. Any position past 7 keeps whatever image the
        // layout sets.
        when(position){
            0 -> image.setImageResource(R.mipmap.ic_member_legal_one)
            1 -> image.setImageResource(R.mipmap.ic_member_legal_three)
            2 -> image.setImageResource(R.mipmap.ic_member_legal_four)
            3 -> image.setImageResource(R.mipmap.ic_member_legal_five)
            4 -> image.setImageResource(R.mipmap.ic_member_legal_six)
            5 -> image.setImageResource(R.mipmap.ic_member_legal_seven)
            6 -> image.setImageResource(R.mipmap.ic_member_legal_eight)
            7 -> image.setImageResource(R.mipmap.ic_member_legal_eight)
        }

        (container as ViewPager).addView(view)
        return view
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

}
