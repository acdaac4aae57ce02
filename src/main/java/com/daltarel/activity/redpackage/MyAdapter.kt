/*
 * Binds each url in list to one card's ImageView through setImage. The list reference is kept
 * rather than copied, so the caller changes it and then notifies. Cards are inflated with the
 * activity's inflater and the parent's layout params.
 */
package com.daltarel.activity.redpackage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.R
import com.daltarel.common.utils.setImage

/**
 * The red-packet covers of the carousel, one card per cover url (a picture or an animated GIF).
 */
class MyAdapter(val activity: Activity, val list: MutableList<String>) : RecyclerView.Adapter<MyAdapter.CardHolder>() {

    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so each bind only sets the image.
         */
        val cover: ImageView = itemView.findViewById(R.id.iv_red_package_cover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(activity).inflate(R.layout.item_red_package_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        setImage(holder.cover, activity, list[position])
    }

    override fun getItemCount(): Int = list.size
}
