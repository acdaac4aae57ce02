/*
 * Shows one SceneRecommendCalendar as a tappable card and routes taps on it. setData casts the
 * object, stores it in data and calls showUI. showUI chooses a recommended colour scheme or a
 * default one, and onClick later reads the same data field. onClick clears two preference strings,
 * then branches on data.type (1 to 5) to ARouter routes or explicit activity intents, logging a
 * BuryUtils event in every branch.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.SearchActivity
import com.daltarel.activity.SingleClassificationScencesActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.setImageRound

class HomeContentTopPicHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView),
    View.OnClickListener {

    var mactivity: Activity = activity
    var img_pic: ImageView = itemView.findViewById(R.id.img_pic)
    var tv_top_title: TextView = itemView.findViewById(R.id.tv_top_title)
    var tv_top_title_small: TextView = itemView.findViewById(R.id.tv_top_title_small)
    var tv_top_tip: TextView = itemView.findViewById(R.id.tv_top_tip)
    var cl_sence: ConstraintLayout = itemView.findViewById(R.id.cl_sence)
    var ll_sence: LinearLayout = itemView.findViewById(R.id.ll_sence)

    /**
     * Set by setData and read by onClick, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: SceneRecommendCalendar

    init {
        // cl_sence is the only view given this listener, which is why onClick handles just that
        // id.
        cl_sence.setOnClickListener(this)
    }


    override fun setData(obj: Any?) {
        super.setData(obj)

        data = obj as SceneRecommendCalendar
        showUI(data)
    }

    private fun showUI(data: SceneRecommendCalendar) {

        // The recommended style is used only when the flag is exactly "1" and both colours are
        // set; otherwise the non-recommended style is used.
        if (data.is_show_recommend == "1" && data.font_color != null && data.background_color != null) {
            //颜色字段都不为空时才设置推荐样式
            if (data.font_color != null && data.background_color != null) {

                // The recommended style shows a fixed tag label and takes the text colour from
                // font_color and the card colour from background_color.
                tv_top_title.setText(data.title)
                tv_top_title_small.setText(data.date)
                tv_top_tip.setText("热门")
                setImageRound(img_pic, mactivity, data.img, 8)
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // forms such as "#RRGGBB" (for example "#FF416E") are accepted.
                tv_top_tip.setTextColor(Color.parseColor(data.font_color))
                tv_top_tip.setBackgroundColor(Color.parseColor("#ffffff"))
                tv_top_title.setTextColor(Color.parseColor(data.font_color))
                tv_top_title_small.setTextColor(Color.parseColor(data.font_color))


                // mutate() gives this view its own copy of the drawable state, so setColor does
                // not recolour other views built from the same resource.
                var myGrad1 = App.context.getResources().getDrawable(R.drawable.bg_market_options_bolde).mutate() as GradientDrawable
                myGrad1.setColor(Color.parseColor(data.background_color))
                ll_sence.setBackgroundDrawable(myGrad1)

                var myGrad2 = App.context.getResources().getDrawable(R.drawable.bg_market_tag_button).mutate() as GradientDrawable
                myGrad2.setColor(Color.parseColor("#ffffff"))
                tv_top_tip.setBackgroundDrawable(myGrad2)

            }


        } else { //非推荐样式
            // In the default style the tag shows data.days, and the text and backgrounds use fixed
            // colours instead of the bean's colour fields.
            tv_top_title.setText(data.title)
            tv_top_title_small.setText(data.date)
            tv_top_tip.setText(data.days)
            setImageRound(img_pic, mactivity, data.img, 8)
            tv_top_tip.setTextColor(Color.parseColor("#FF416E"))
            tv_top_title.setTextColor(Color.parseColor("#000000"))
            tv_top_title_small.setTextColor(Color.parseColor("#000000"))


            var myGrad1 = App.context.getResources().getDrawable(R.drawable.bg_market_options_bolde).mutate() as GradientDrawable
            myGrad1.setColor(Color.parseColor("#ffffff"))
            ll_sence.setBackgroundDrawable(myGrad1)

            var myGrad2 = App.context.getResources().getDrawable(R.drawable.bg_market_tag_button).mutate() as GradientDrawable
            myGrad2.setColor(Color.parseColor("#FFECF1"))
            tv_top_tip.setBackgroundDrawable(myGrad2)

        }


    }


    override fun onClick(v: View?) {
        when (v?.getId()) {

            R.id.cl_sence -> {

                    // help stays null when getActivity() returns null; otherwise "top_title" and
                    // "index_top" are cleared to empty strings before any navigation.
                    var help: SharePreferenceHelp? = null
                    if (getActivity() != null) {
                        help = SharePreferenceHelp(getActivity())
                    }
                    help?.setStringValue("top_title", "");
                    help!!.setStringValue("index_top","")

                    // A type outside 1 to 5 still clears the two preference values but opens
                    // nothing and logs nothing.
                    when (data.type) {

                        1 -> {
                            // Type 1 logs an event, opens the AllClassify route with no extras,
                            // and stores the same event code under "point".
                            BuryUtils.getInstance(mactivity).setBury("1570")
                            ARouter.getInstance().build("/view/group/AllClassify").navigation()
                            SpUtilExceptUser.putString(getActivity(), "point", "1570");

                        }

                        2 -> {
                            var map: MutableMap<String, String> = LinkedHashMap()
                            // Types 2 to 5 all log the same event with s0 set to "app_class_" plus
                            // param, so param "12" gives "app_class_12".
                            map.put("s0", "app_class_" + data.param)

                            BuryUtils.getInstance(mactivity).setOtherBury("2678", map)
                            val intent = Intent()
                            // The target class is set only when an activity is present, and
                            // startActivity below calls getActivity() again.
                            getActivity()?.let { intent.setClass(it, SingleClassificationScencesActivity::class.java) }
                            // Type 2 opens SingleClassificationScencesActivity with param as ID
                            // and isAppAlbum set to 1.
                            intent.putExtra(SingleClassificationScencesActivity.ID, data.param)
                            intent.putExtra(SingleClassificationScencesActivity.isAppAlbum, 1)
                            getActivity()!!.startActivity(intent)
                        }


                        3 -> {

                            var map: MutableMap<String, String> = LinkedHashMap()
                            map.put("s0", "app_class_" + data.param)

                            BuryUtils.getInstance(mactivity).setOtherBury("2678", map)
                            val intent = Intent()
                            getActivity()?.let { intent.setClass(it, SearchActivity::class.java) }
                            // Type 3 opens SearchActivity with param as the search key.
                            intent.putExtra(SearchActivity.SEARCH_KEY, data.param)
                            getActivity()!!.startActivity(intent)
                        }


                        4 -> {

                            var map: MutableMap<String, String> = LinkedHashMap()
                            map.put("s0", "app_class_" + data.param)

                            BuryUtils.getInstance(mactivity).setOtherBury("2678", map)
                            // Type 4 opens the ClassifyInfo route with param as class_id and type
                            // fixed at 0.
                            ARouter.getInstance().build("/view/group/ClassifyInfo")
                                .withString("class_id", data.param)
                                .withInt("type", 0)
                                .navigation();

                        }


                        5 -> {

                            var map: MutableMap<String, String> = LinkedHashMap()
                            map.put("s0", "app_class_" + data.param)

                            BuryUtils.getInstance(mactivity).setOtherBury("2678", map)
                            // Type 5 uses the same AllClassify route as type 1, but passes param
                            // as keyWord and the bean's sortSearch value.
                            ARouter.getInstance().build("/view/group/AllClassify")
                                    .withString("keyWord", data.param)
                                    .withInt("sortSearch",data.sortSearch)
                                    .navigation();

                        }


                    }


            }


        }
    }
}
