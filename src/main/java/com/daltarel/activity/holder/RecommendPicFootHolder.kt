/*
 * Holder whose setData only defers to BaseViewHolder and binds no data of its own.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.View

import com.daltarel.common.base.BaseViewHolder

class RecommendPicFootHolder(activity: Activity,itemView: View) : BaseViewHolder(activity, itemView){

    override fun setData(obj: Any?) {
        super.setData(obj)

    }

}
