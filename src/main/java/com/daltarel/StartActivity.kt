/*
 * Maps a string type code to a destination. The two-argument goToAct either starts
 * RecruitmentAndInvitationLetterActivity with a title and kind extra or posts an EventBus message.
 * The three-argument form routes to the classify detail page through ARouter or starts
 * SearchActivity with the id as the search text. The companion's type constants are the values
 * both methods compare against, and a string matching none of the checked ones does nothing. Both
 * methods are @JvmStatic so Java callers can reach them as StartActivity.goToAct.
 */
package com.daltarel

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.activity.RecruitmentAndInvitationLetterActivity
import com.daltarel.activity.SearchActivity
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP
import com.daltarel.activity.eventbus.MyMessageEvent

import org.greenrobot.eventbus.EventBus

class StartActivity {

    companion object {

        val TYPE_DAY_SIGN = "day_sign"
        val TYPE_RECRUITMENT = "recruitment"
        val TYPE_INVITE = "invite"
        val TYPE_ALL_GROUP = "all_group"

        val TYPE_CLASSIFY_INFO = "classify_info"
        val TYPE_SEARCH_KEYWORD = "search_key_word"
        val TYPE_H5_ACTIVITY_KEYWORD = "h5_activity_key_word"

        /**
         * 不带id参数
         */
        @JvmStatic
        fun goToAct(context: Context, type: String) {
            if (type == TYPE_DAY_SIGN) {
                Intent()
            } else if (type == TYPE_RECRUITMENT) {
                // Recruitment and invite share one screen. The type extra, taken from
                // getRecruitment or getInvitationLetter, tells the two cases apart, and the title
                // extra sets the heading.
                val intent = Intent()
                intent.setClass(context, RecruitmentAndInvitationLetterActivity::class.java)
                intent.putExtra(RecruitmentAndInvitationLetterActivity.getTitle(), "创意风招聘")
                intent.putExtra(RecruitmentAndInvitationLetterActivity.getType(), RecruitmentAndInvitationLetterActivity.getRecruitment())
                context.startActivity(intent)
            } else if (type == TYPE_INVITE) {
                val intent = Intent()
                intent.setClass(context, RecruitmentAndInvitationLetterActivity::class.java)
                intent.putExtra(RecruitmentAndInvitationLetterActivity.getTitle(), "邀请函合集")
                intent.putExtra(RecruitmentAndInvitationLetterActivity.getType(), RecruitmentAndInvitationLetterActivity.getInvitationLetter())
                context.startActivity(intent)
            } else if (type == TYPE_ALL_GROUP) {
                // TYPE_ALL_GROUP opens no screen here. It posts an EVENT_PUSH_GROUP message with
                // empty content on the default EventBus, so only a subscriber handling that tag
                // reacts.
                val myMessageEvent = MyMessageEvent()
                myMessageEvent.tag = EVENT_PUSH_GROUP
                myMessageEvent.content = ""
                EventBus.getDefault().post(myMessageEvent)
            }
        }


        /**
         * 带id参数
         */
        @JvmStatic
        fun goToAct(context: Context, type: String, id: String) {
            // The classify route passes id as class_id with a fixed type of 0, and navigation() is
            // called without the context argument.
            if (type == TYPE_CLASSIFY_INFO) {
                //分类详情
                ARouter.getInstance()
                    .build("/view/group/ClassifyInfo")
                    .withString("class_id", id)
                    .withInt("type", 0)
                    .navigation()
            } else if (type == TYPE_SEARCH_KEYWORD) {
                // For TYPE_SEARCH_KEYWORD the id parameter carries the search text rather than an
                // identifier, stored under SearchActivity.SEARCH_KEY.
                val intent = Intent()
                intent.setClass(context, SearchActivity::class.java)
                intent.putExtra(SearchActivity.SEARCH_KEY, id)
                context.startActivity(intent)
            }
        }

    }

}
