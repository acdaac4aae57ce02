/*
 * Binds a list of scene records to a view holder with three image cards and six text labels, and
 * opens a scene screen when any of them is tapped. setData stores the list in data and then calls
 * showUI, which fills each slot from the entry with the same index. onClick maps the tapped view
 * back to that index, splits the entry's xcxLink on commas, and uses the third field to pick one
 * of two activities. Because data is lateinit, setData must run before any click is handled.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.RecommendClassificationActivity
import com.daltarel.activity.SingleClassificationScencesActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.SceneRec
import com.daltarel.common.utils.setImageRound

class ScenceNewFristHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView),
    View.OnClickListener {
    lateinit var img_bg:ImageView
    lateinit var img_bg1:ImageView
    lateinit var img_bg2:ImageView
    lateinit var tv_small_title:TextView
    lateinit var tv_small_title1:TextView
    lateinit var tv_small_title2:TextView
    lateinit var tv_small_content:TextView
    lateinit var tv_small_content1:TextView
    lateinit var tv_small_content2:TextView
    lateinit var tv4:TextView
    lateinit var tv5:TextView
    lateinit var tv6:TextView
    lateinit var tv7:TextView
    lateinit var tv8:TextView
    lateinit var tv9:TextView
    /**
     * Set by setData and read by onClick. A click before the first setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data : List<SceneRec>
    var mactivity = activity
    /**
     * Views are looked up once per holder. All nine tappable views share this holder as their
     * click listener, so onClick tells them apart by view id.
     */
    init {
        img_bg = itemView!!.findViewById(R.id.img_bg)
        img_bg1 = itemView!!.findViewById(R.id.img_bg1)
        img_bg2 = itemView!!.findViewById(R.id.img_bg2)
        tv_small_title = itemView!!.findViewById(R.id.tv_small_title)
        tv_small_title1 = itemView!!.findViewById(R.id.tv_small_title1)
        tv_small_title2 = itemView!!.findViewById(R.id.tv_small_title2)
        tv_small_content = itemView!!.findViewById(R.id.tv_small_content)
        tv_small_content1 = itemView!!.findViewById(R.id.tv_small_content1)
        tv_small_content2 = itemView!!.findViewById(R.id.tv_small_content2)
        tv4 = itemView!!.findViewById(R.id.tv4)
        tv5 = itemView!!.findViewById(R.id.tv5)
        tv6 = itemView!!.findViewById(R.id.tv6)
        tv7 = itemView!!.findViewById(R.id.tv7)
        tv8 = itemView!!.findViewById(R.id.tv8)
        tv9 = itemView!!.findViewById(R.id.tv9)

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

    override fun setData(any: Any?) {
        super.setData(any)
        // This cast does not check the elements. A null or non-list argument throws here, before
        // showUI runs.
        data =(any as List<SceneRec>)
        showUI(any!!)

    }

    /**
     * Fills slots by position: slot i always reads collects[i]. A short list throws
     * IndexOutOfBoundsException, which the empty catch swallows, so only the slots before the
     * missing index are updated. For example, with 5 entries, tv4 and tv5 get indices 3 and 4,
     * index 5 throws, and tv6 through tv9 keep their earlier text.
     */
    private fun showUI(collects: List<SceneRec>) {
        try {
            // The first and third cards pass 5 as the last argument. The second card uses
            // setImageRound's default for that argument.
            setImageRound(img_bg!!, mactivity, collects[0].img, 5)
            tv_small_title.text = collects[0].title
            // The content lines are always hidden, so each card shows only its image and title.
            tv_small_content.visibility = View.GONE
            setImageRound(img_bg1!!,mactivity,collects[1].img)
            tv_small_title1.text = collects[1].title
            tv_small_content1.visibility = View.GONE
            setImageRound(img_bg2!!, mactivity, collects[2].img, 5)
            tv_small_title2.text = collects[2].title
            tv_small_content2.visibility = View.GONE
            tv4.text = collects[3].title
            tv5.text = collects[4].title
            tv6.text = collects[5].title
            tv7.text = collects[6].title
            tv8.text = collects[7].title
            tv9.text = collects[8].title
        } catch (E: Exception) {

        }
    }

    override fun onClick(v: View?) {
        // The event is recorded on every tap, even when the range check below then ignores it.
        BuryUtils.getInstance(mactivity).setBury("2679")
        // A view's position in this list must equal its index in data. The when branches below use
        // the same positions.
        val slots = listOf(R.id.img_bg, R.id.img_bg1, R.id.img_bg2, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9)
        // Ignores taps on slots the bound list does not reach. For example, with 4 entries a tap
        // on tv5 gives position 4, and 4 >= 4 returns. An unknown or null view gives -1 and
        // passes, but then matches no branch.
        if (slots.indexOf(v?.id ?: View.NO_ID) >= data.size) return
        when (v?.id) {
            R.id.img_bg -> {
                // Field 2 of the comma-split link picks the target. For example, "a,b,null,42"
                // opens the single-scene screen with "42", while "a,b,7" opens the recommend
                // screen with class id "7". A link with too few fields throws here, uncaught.
                val str = data[0].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    // The index passed is this slot's position. Each branch below passes its own
                    // position, 1 through 8.
                    ToRecommendClassificationActivity(data[0].sid,0,str[2])
                }
            }
            R.id.img_bg1 -> {
                val str = data[1].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[1].sid,1,str[2])
                }
            }
            R.id.img_bg2 -> {
                val str = data[2].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[2].sid,2,str[2])
                }
            }
            R.id.tv4 -> {
                val str = data[3].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[3].sid,3,str[2])
                }
            }
            R.id.tv5 -> {
                val str = data[4].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[4].sid,4,str[2])
                }
            }
            R.id.tv6 -> {
                val str = data[5].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[5].sid,5,str[2])
                }
            }
            R.id.tv7 -> {
                val str = data[6].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[6].sid,6,str[2])
                }
            }
            R.id.tv8 -> {
                val str = data[7].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[7].sid,7,str[2])
                }
            }
            R.id.tv9 -> {
                val str = data[8].xcxLink.split(",")
                if (str[2] == "null") {
                    ToSingleClassificationScencesActivity(str[3])
                } else {
                    ToRecommendClassificationActivity(data[8].sid,8,str[2])
                }
            }
        }
    }

    /**
     * Puts the id under SingleClassificationScencesActivity.ID and starts the screen from the
     * holder's activity.
     */
    private fun ToSingleClassificationScencesActivity(id: String) {
        val intent = Intent()
        if (getActivity() != null) intent.setClass(getActivity(), SingleClassificationScencesActivity::class.java)
            intent.putExtra(SingleClassificationScencesActivity.ID, id)
        getActivity().startActivity(
            intent
        )
    }

    /**
     * Sends the entry's sid as ID, the slot position as INDEX and the link's third field as
     * ClASSID.
     */
    private fun ToRecommendClassificationActivity(id: String,index:Int,classid: String) {
        val intent = Intent()
        if (getActivity() != null)
            intent.setClass(getActivity(), RecommendClassificationActivity::class.java)
        intent.putExtra(RecommendClassificationActivity.ID, id)

        intent.putExtra(RecommendClassificationActivity.INDEX, index)
        intent.putExtra(RecommendClassificationActivity.ClASSID, classid)
        getActivity().startActivity(
            intent
        )
    }
}
