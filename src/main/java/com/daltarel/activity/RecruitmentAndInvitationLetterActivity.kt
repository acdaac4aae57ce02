/*
 * Shows a two-column grid of templates for a category named by the intent's Type extra, under a
 * title taken from the Title extra. initView builds the grid and its adapter, and initData then
 * requests the templates and hands them to that adapter. initData uses mAdapter, which only
 * initView assigns, so initView has to run first. Each cell is sized from the screen width and the
 * template's own proportions, and tapping it opens an H5 page when H5UrlConfig allows editing.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.DetailBean
import com.daltarel.common.newNetWork.bean.RecruitInviteBean
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.RoundeImageView
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods

class RecruitmentAndInvitationLetterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned once in initView and filled later from the network callback in initData.
     */
    private lateinit var mAdapter: SimpleBaseAdapter<DetailBean>


    /**
     * Title and Type are the intent keys this activity reads. Recruitment and InvitationLetter are
     * not read in this file and are only exposed through their getters.
     */
    companion object {
        private var Title = "title"
        private var Type = "type"
        private var Recruitment = "Recruitment"
        private var InvitationLetter = "InvitationLetter"

        fun getTitle() = Title

        fun getType() = Type
        fun getRecruitment() = Recruitment
        fun getInvitationLetter() = InvitationLetter

    }


    override fun getLayoutId(): Int = R.layout.activity_recruitment_and_invitation_letter

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back)!!.setOnClickListener(this)
        val bar_title = findViewById<TextView>(R.id.bar_title)!!
        bar_title.text = intent.getStringExtra(Title)
        // Span count 2 matches the halving of the usable screen width in bindData below.
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recycle_recruitment).layoutManager = gridLayoutManager
        mAdapter =
            object : SimpleBaseAdapter<DetailBean>(this, R.layout.item_recruitmentinvitation_layout) {
                override fun bindData(containerView: View, position: Int, itemData: DetailBean) {
                    containerView.findViewById<RoundeImageView>(R.id.img_show).adjustViewBounds =
                        true
                    //根据屏幕宽度和模板宽高动态设置图片尺寸
                    val originalViewWidth =
                        (ScreenUtils.getScreenWidth(this@RecruitmentAndInvitationLetterActivity) - ScreenUtils.dip2px(
                            this@RecruitmentAndInvitationLetterActivity,
                            45f
                        )) / 2.toFloat()
                    // Keeps the template's aspect ratio. Width 472.5 with a 600 x 900 template
                    // gives 472.5 * 900 / 600 = 708.75, which toInt truncates to 708. The multiply
                    // runs on the floating-point width, so this is not integer division.
                    val originalViewHeight =
                        originalViewWidth * itemData.height / itemData.width
                    val layoutParams =
                        containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams
                    layoutParams.width = originalViewWidth.toInt()
                    layoutParams.height = originalViewHeight.toInt()
                    containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams =
                        layoutParams
                    containerView.findViewById<RoundeImageView>(R.id.img_show)
                        .setImage(context, itemData.preview)
                    containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
                    val layoutParams_mark =
                        containerView.findViewById<ImageView>(R.id.img_mark).layoutParams
                    // Scales the tag's reported size by 1.4 and truncates, so 40 x 20 becomes 56 x
                    // 28.
                    layoutParams_mark.width = (itemData.tagWidth * 1.4).toInt()
                    layoutParams_mark.height = (itemData.tagHeight * 1.4).toInt()
                    containerView.findViewById<ImageView>(R.id.img_mark).layoutParams =
                        layoutParams_mark
                    // For templateType 4 the video icon is shown, and pages is treated as a
                    // duration rather than a page count.
                    if (itemData.templateType == 4) {
                        containerView.findViewById<ImageView>(R.id.img_video1).visibility =
                            View.VISIBLE
                        if (itemData.pages > 1) {
                            //时长+多页，优先时长 不展示页数只展示时长
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility =
                                View.VISIBLE
                            // The value is divided by 1000 before DateUtils formats it, so 95000
                            // becomes 95. The pages > 1 check above runs on the undivided value.
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).text =
                                DateUtils.getTimeLang((itemData.pages / 1000).toLong())
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility =
                                View.GONE
                        }
                    } else {
                        containerView.findViewById<ImageView>(R.id.img_video1).visibility =
                            View.GONE
                        // For all other types the remark shows the page count, and only when there
                        // is more than one page.
                        if (itemData.pages > 1) {
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility =
                                View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).text =
                                itemData.pages.toString()
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility =
                                View.GONE
                        }
                    }
                    // A new listener is attached on every bind, capturing this row's itemData.
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // When isCanEdit returns false the tap does nothing.
                            if (H5UrlConfig.isCanEdit(
                                    this@RecruitmentAndInvitationLetterActivity,
                                    itemData.pages
                                )
                            ) {
                                // Type 2 goes to the GIF entry point, which takes no templateType.
                                // Every other type passes its templateType to gotH5.
                                if (itemData.templateType == 2) {
                                    H5UrlConfig.gotH5Gif(false, false, false, itemData.id)
                                } else {
                                    H5UrlConfig.gotH5(
                                        false,
                                        false,
                                        false,
                                        itemData.id,
                                        itemData.templateType
                                    )
                                }
                            }
                        }
                    })
                }
            }
        findViewById<RecyclerView>(R.id.recycle_recruitment).adapter = mAdapter
    }

    override fun initData() {
        // If the Type extra is missing, no request is made and the grid stays empty.
        val type = intent.getStringExtra(Type)
        type?.let {
            ApiNewMethods.instance.HomeInvitationLetter(
                type!!,
                object : BaseNewObserver<RecruitInviteBean>(mDisposables!!) {
                    override fun doOnNext(t: RecruitInviteBean) {
                        Log.e("HomeFragment", "---------HomeInvitationLetter------------->doOnNext: $t")
                        // Any exception from applyNewData is logged and swallowed, leaving the
                        // grid as it was.
                        try {
                            mAdapter.applyNewData(t.detail)
                        } catch (e: Exception) {
                            Log.e("HomeFragment", "---------------------->doOnNext: 数据解析异常")
                        }
                    }

                    // Errors are only logged. The grid keeps its current contents and there is no
                    // retry.
                    override fun doOnError(e: Throwable) {
                        Log.e("HomeFragment", "----------HomeInvitationLetter------------>doOnError: ${e.message}")
                    }

                })
        }
    }

    /**
     * Only img_back registers this listener, so every other id falls through.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }
}
