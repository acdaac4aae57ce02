/*
 * Shows a two-column grid of recommended templates for the id passed in the starting Intent, and
 * lets the user favourite them or open them. initView builds the grid and its adapter; initData
 * then fetches a title and detail list for that id and hands the list to the adapter. Each row
 * toggles its favourite state through collect, which flips the item's flag only after the server
 * confirms. Tapping a row opens a preview chosen by templateType.
 */
package com.daltarel.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.R
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.RoundeImageView

/**
 * 推荐场景
 */
class RecommendScenceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the Intent extra key that initData reads the scene id from; callers starting this
     * screen should put the id under getID().
     */
    companion object {
        private var ID: String = "id"
        fun getID(): String {
            return ID
        }
    }

    /**
     * Late-initialised in initView only, so initData's callback and collect must run after
     * initView or they throw UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: SimpleBaseAdapter<com.daltarel.common.newNetWork.bean.DetailBean>
    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        val gridLayoutManager =
            GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recycle_recommend).layoutManager =
            gridLayoutManager
        mAdapter =
            object : SimpleBaseAdapter<com.daltarel.common.newNetWork.bean.DetailBean>(
                this,
                R.layout.item_recruitmentinvitation_layout
            ) {


                // Rebinds every view on each call, setting both visible and gone states, because
                // recycled rows keep whatever a previous item left behind.
                override fun bindData(
                    containerView: View,
                    position: Int,
                    itemData: com.daltarel.common.newNetWork.bean.DetailBean
                ) {
                    // Card width is half of the screen width minus 45dp of margins, e.g. a 1080px
                    // screen at density 3 gives (1080 - 135) / 2 = 472.5px.
                    val widthPx =
                        (com.daltarel.common.utils.ScreenUtils.getScreenWidth(this@RecommendScenceActivity) -
                                com.daltarel.common.utils.ScreenUtils.dip2px(
                                    this@RecommendScenceActivity,
                                    45f
                                ))
                    val width: Float = widthPx / 2.0f
                    // Keeps the item's aspect ratio, e.g. with width 472.5 and an item sized
                    // 750x1334 the height is 472.5 * 1334 / 750 ≈ 840.45, truncated to 840 below.
                    val height: Float = width * itemData.height / itemData.width

                    val params =
                        containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams
                    params.width = width.toInt()
                    params.height = height.toInt()


                    containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams = params


                    setImage(containerView.findViewById<RoundeImageView>(R.id.img_show), context, itemData.preview)
                    containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
                    var paramsBiao =
                        containerView.findViewById<ImageView>(R.id.img_mark).layoutParams
                    // The tag badge is scaled by 1.4 from the item's tag size, e.g. 40x20 becomes
                    // 56x28.
                    paramsBiao.width = (itemData.tagWidth * 1.4).toInt()
                    paramsBiao.height = (itemData.tagHeight * 1.4).toInt()
                    containerView.findViewById<ImageView>(R.id.img_mark).layoutParams = paramsBiao
                    setImage(containerView.findViewById<ImageView>(R.id.img_mark), context, itemData.tagUrl)

                    // 收藏按钮
                    containerView.findViewById<ImageView>(R.id.iv_fav).visibility = View.VISIBLE
                    // The icon reflects the local isFav flag, which collect flips after a
                    // successful request.
                    if (itemData.isFav) {
                        containerView.findViewById<ImageView>(R.id.iv_fav)
                            .setImageResource(R.mipmap.ic_collect_yes)
                    } else {
                        containerView.findViewById<ImageView>(R.id.iv_fav)
                            .setImageResource(R.mipmap.ic_collect_no)
                    }
                    // The position is captured at bind time and passed to collect to find the item
                    // again in the adapter's data.
                    containerView.findViewById<ImageView>(R.id.iv_fav)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                collect(position)
                            }

                        })
                    // Type 4 items are videos and show a play marker; for them pages is divided by
                    // 1000 before formatting (15000 becomes 15), while other types show pages as a
                    // plain count.
                    if (itemData.templateType == 4) {
                        containerView.findViewById<ImageView>(R.id.img_video1).visibility =
                            View.VISIBLE
                        // Values of 0 or 1 hide the remark text entirely.
                        if (itemData.pages > 1) {
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility =
                                View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).text =
                                com.daltarel.common.utils.DateUtils.getTimeLang(itemData.pages / 1000.toLong())
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility =
                                View.GONE
                        }
                    } else {
                        containerView.findViewById<ImageView>(R.id.img_video1).visibility =
                            View.GONE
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

                    // Tapping only does something when H5UrlConfig.isCanEdit accepts this item's
                    // pages value; then type 2 goes to gotH5Gif, type 4 starts
                    // PreviewVideoActivity and every other type goes to gotH5 with its
                    // templateType.
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (com.daltarel.h5.H5UrlConfig.isCanEdit(this@RecommendScenceActivity,itemData.pages)) {

                                if (itemData.templateType == 2) {
                                    com.daltarel.h5.H5UrlConfig.gotH5Gif(
                                        false,
                                        false,
                                        false,
                                        itemData.id
                                    )
                                } else if (itemData.templateType == 4) {
                                    //视频
                                    var intent = Intent(
                                        this@RecommendScenceActivity,
                                        PreviewVideoActivity::class.java
                                    )
                                    // The three false flags match the false arguments given to
                                    // gotH5 and gotH5Gif in the other branches.
                                    intent.putExtra("isMain", false)
                                    intent.putExtra("isDownload", false)
                                    intent.putExtra("isMarking", false)
                                    intent.putExtra("temId", itemData.id)
                                    intent.putExtra("picUrl", itemData.preview)
                                    intent.putExtra("title", itemData.title)
                                    intent.putExtra("videoUrl", itemData.small)
                                    intent.putExtra("width", itemData.width)
                                    intent.putExtra("height", itemData.height)
                                    startActivity(intent)
                                } else {
                                    com.daltarel.h5.H5UrlConfig.gotH5(
                                        false,
                                        false,
                                        false,
                                        itemData.id, itemData.templateType
                                    )
                                }
                            }
                        }

                    })


                }
            }
        // Attached after the layout manager so the grid has two spans from its first layout.
        findViewById<RecyclerView>(R.id.recycle_recommend).adapter = mAdapter
    }

    /**
     * Without the id extra no request is made and the grid stays empty with no title.
     */
    override fun initData() {
        val id = intent.getStringExtra(ID)
        if (id != null) {
            // The observer is given mDisposables, tying this request's subscription to the
            // activity's shared disposables.
            com.daltarel.netApi.ApiNewMethods.instance.HomeInvitationLetter(id, object :
                com.daltarel.common.newNetWork.BaseNewObserver<com.daltarel.common.newNetWork.bean.RecruitInviteBean>(
                    mDisposables
                ) {
                override fun doOnNext(bean: com.daltarel.common.newNetWork.bean.RecruitInviteBean) {
                    Log.e("HomeFragment", "---------HomeInvitationLetter------------->doOnNext: " + bean)
                    // Any exception while setting the title or passing the list on is caught and
                    // only logged, so a bad response leaves the screen as it was.
                    try {
                        findViewById<TextView>(R.id.bar_title).text = bean.title
                        val detail = bean.detail
                        mAdapter.applyNewData(detail)
                    } catch (e: Exception) {
                        Log.e(
                            "HomeFragment",
                            "---------------------->doOnNext: 数据解析异常"
                        )
                    }
                }

                // Errors are only logged; the user sees no message and the list is left unchanged.
                override fun doOnError(e: Throwable) {
                    Log.e(
                        "HomeFragment",
                        "----------HomeInvitationLetter------------>doOnError: " + e.message
                    )
                }
            })
        }
    }
    /**
     * Sends the opposite of the item's current isFav state, so the same call adds or removes a
     * favourite.
     */
    fun collect(position: Int) {
        val bean=mAdapter.originalData[position]
        //收藏或取消收藏
        com.daltarel.common.utils.PointUtils.getInstance().PointCollect(
            mDisposables,
            "" + bean.id.toString(),
            !bean.isFav,
            this@RecommendScenceActivity,
            "3",
            object : com.daltarel.common.utils.OnRequestNetBack {
                override fun OnBack(isOK: Boolean) {
                    if (isOK) {
                        // The flag flips only when OnBack reports success, and only this one row
                        // is redrawn, so on failure the icon keeps its old state.
                        bean.isFav = !bean.isFav
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
        )
    }

    /**
     * The back image is the only view registered with this listener; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }
    /**
     * Supplies the layout to BaseActivity, which owns inflating it.
     */
    override fun getLayoutId() = R.layout.activity_recommond_scence
}
