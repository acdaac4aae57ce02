/*
 * Shows the signed-in user's teams and the members of one selected team, with a popup for
 * switching between teams. initView builds both adapters, and getTeamData fills them when the team
 * list arrives. The chosen team id is kept in shared preferences under the user's id, so the next
 * load reopens the same team. Both the load and a pick in the popup update the same header views,
 * member list and invite URL.
 */
package com.daltarel.activity.myteam

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.MemberInfo
import com.daltarel.common.newNetWork.bean.Team
import com.daltarel.common.newNetWork.bean.TeamBean
import com.daltarel.common.utils.DensityUtils
import com.daltarel.common.utils.PopuWindowUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.setImageCircle
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_team.*

class TeamActivity : BaseActivity(), View.OnClickListener {
    // RecyclerView inside the popup content view, assigned in showPopuUIFun and resized in
    // showTeamFun.
    lateinit var team_item_recycle: RecyclerView
    // Popup helper, created on the first open of the team picker and reused afterwards.
    private var mInstanRenameTem: PopuWindowUtils? = null
    // Popup content view, inflated once in showPopuUIFun and passed to every show call.
    private var mPopuRenameTemView: View? = null

    //底部的团队成员
    var mTeamNumberList: MutableList<MemberInfo> = mutableListOf()

    //团队列表
    var mTeamList: MutableList<Team> = mutableListOf()

    // Both adapters are lateinit and assigned only in initView's helpers, so getTeamData's
    // callback needs initView to have run first.
    lateinit var mainAdapter: SimpleBaseAdapter<MemberInfo>
    lateinit var teamAdapter: SimpleBaseAdapter<Team>

    // Set from the current team on load and on each pick, and sent to the invite screen as the
    // "url" extra.
    lateinit var inviteUrl: String

    override fun initData() {
        BuryUtils.getInstance(this).setBury("5361")
        getTeamData()
    }

    // Creates the popup adapter before the member adapter; both must exist before the team
    // response arrives.
    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        cl_team.setOnClickListener(this)
        tv_invite_new.setOnClickListener(this)

        bar_title.text = "团队"
        showPopuUIFun()
        showTeamNumberFun()
    }

    override fun getLayoutId(): Int = R.layout.activity_team

    // On success, restores the saved selection, fills the member list and header, and loads all
    // teams into the popup adapter.
    private fun getTeamData() {
        ApiNewMethods.instance
            .requestNetTeamList(object : BaseNewObserver<TeamBean>(mDisposables) {
                override fun doOnNext(t: TeamBean) {
                    val list: List<Team> = t!!.team
                    //获取本地存储的团队id
                    val myUserInfo: LoginInfoSaveBean = SpUtil.getUserInfo(this@TeamActivity)
                    val helper = SharePreferenceHelp(this@TeamActivity)
                    // The key is the user's id and the value is the team id saved by the popup's
                    // click handler.
                    val teamId = helper.getStringValue(myUserInfo.id.toString())
                    list.forEach {
                        // Marks each team whose id string equals the saved one. For teams 11, 12
                        // and 13 with "12" saved, only index 1 is selected.
                        it.select = it.id.toString().equals(teamId)
                    }
                    // An empty list leaves every view untouched.
                    if (list.isEmpty()) return
                    // Takes the last selected index, or 0 when nothing matched, so the first team
                    // becomes the default selection.
                    var mPositon = 0
                    list.forEachIndexed { index, team ->
                        if (team.select) {
                            mPositon = index
                        }
                    }
                    list[mPositon].select = true
                    val mTeamInfo = list[mPositon]
                    val member: List<MemberInfo> = mTeamInfo.memberInfo
                    mTeamNumberList.addAll(member)
                    mainAdapter.setNewData(mTeamNumberList)
                    val team_recycle = findViewById<RecyclerView>(R.id.team_recycle)
                    // The member RecyclerView gets its layout manager in showTeamNumberFun and its
                    // adapter only here, once data exists.
                    team_recycle.adapter = mainAdapter
                    val tv_number_count = findViewById<TextView>(R.id.tv_number_count)
                    tv_number_count.text = "团队成员.${member.size}"
                    val tv_team_name = findViewById<TextView>(R.id.tv_team_name)
                    tv_team_name.text = mTeamInfo.name
                    inviteUrl = mTeamInfo.inviteUrl!!
                    // The invite button is hidden when the team has no invite URL.
                    if (TextUtils.isEmpty(inviteUrl)) {
                        tv_invite_new.visibility = View.GONE
                    } else {
                        tv_invite_new.visibility = View.VISIBLE
                    }
                    mTeamList.addAll(list)
                    teamAdapter.setNewData(mTeamList)
                    // The down arrow appears only when there are teams to switch between, which
                    // matches the guard in onClick.
                    if (list.size > 1) {
                        img_down_mark.visibility = View.VISIBLE
                    } else {
                        img_down_mark.visibility = View.GONE
                    }
                }

                // Errors are ignored, so the screen keeps its empty initial state.
                override fun doOnError(e: Throwable) {
                }
            })
    }

    /**
     * 弹窗的UI
     */
    private fun showPopuUIFun() {
        mPopuRenameTemView = View.inflate(this, R.layout.popu_select_team_layout, null)
        team_item_recycle = mPopuRenameTemView!!.findViewById(R.id.team_item_recycle)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        team_item_recycle.layoutManager = manager

        // Rows show each team name: a selected team gets the highlight colour and the last row
        // hides its divider.
        teamAdapter = object : SimpleBaseAdapter<Team>(this, R.layout.item_team_select_layout) {
            override fun bindData(containerView: View, position: Int, itemData: Team) {
                val number_name = containerView.findViewById<TextView>(R.id.number_name)
                number_name.text = itemData?.name
                // Both branches set the colour because recycled rows keep their previous state.
                if (itemData.select) {
                    containerView.findViewById<TextView>(R.id.number_name).setTextColor(resources.getColor(R.color.color_ff4555))
                } else {
                    containerView.findViewById<TextView>(R.id.number_name).setTextColor(resources.getColor(R.color.color_555555))
                }
                // itemCount is read at bind time, so only the current final row loses its divider.
                if (position == teamAdapter.itemCount - 1) {
                    containerView?.findViewById<View>(R.id.view_team)?.visibility = View.INVISIBLE
                } else {
                    containerView?.findViewById<View>(R.id.view_team)?.visibility = View.VISIBLE
                }
                containerView.findViewById<ConstraintLayout>(R.id.cl_team_name)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Clears every other team's flag so only the tapped position is
                            // selected, then rebinds to update the colours.
                            teamAdapter.originalData.forEachIndexed { index, s2 ->
                                s2.select = index == position
                            }
                            teamAdapter.notifyDataSetChanged()
                            //改变组名
                            val tv_team_name = findViewById<TextView>(R.id.tv_team_name)
                            tv_team_name.text = itemData!!.name
                            //改变成员列表
                            mainAdapter.setNewData(itemData.memberInfo)
                            mainAdapter.notifyDataSetChanged()
                            //改变成员列表人数
                            val tv_number_count = findViewById<TextView>(R.id.tv_number_count)
                            tv_number_count.text = "团队成员.${itemData!!.memberInfo.size}"
                            mInstanRenameTem?.dismiss()
                            //团队链接
                            inviteUrl = itemData!!.inviteUrl!!
                            if (TextUtils.isEmpty(inviteUrl)) {
                                tv_invite_new.visibility = View.GONE
                            } else {
                                tv_invite_new.visibility = View.VISIBLE
                            }
                            //存储本地选中团队id
                            val myUserInfo: LoginInfoSaveBean =
                                SpUtil.getUserInfo(this@TeamActivity)
                            val helper = SharePreferenceHelp(this@TeamActivity)
                            // Persists the pick under the user's id, so getTeamData selects this
                            // team next time.
                            helper.setStringValue(myUserInfo.id.toString(), itemData!!.id.toString())
                        }
                    })
            }
        }
        // Attaches mTeamList while it is still empty, and getTeamData fills it later.
        teamAdapter.setNewData(mTeamList)
        team_item_recycle.adapter = teamAdapter
    }

    /**
     * 底部团队成员
     */
    private fun showTeamNumberFun() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        val team_recycle = findViewById<RecyclerView>(R.id.team_recycle)
        // Only the layout manager is set here. The adapter is attached once the team data arrives.
        team_recycle.layoutManager = manager
        mainAdapter = object : SimpleBaseAdapter<MemberInfo>(this, R.layout.item_team_number_layout) {
            override fun bindData(containerView: View, position: Int, itemData: MemberInfo) {
                val ic_number = containerView.findViewById<ImageView>(R.id.ic_number)
                setImageCircle(ic_number, this@TeamActivity, itemData.avatar)
                val number_name = containerView.findViewById<TextView>(R.id.number_name)
                number_name.text = itemData.userName
                // An isAdmin value of 1 shows the tv_manage label, and any other value hides it.
                // Both branches are needed because rows are recycled.
                if (itemData.isAdmin == 1) {
                    val tv_manage = containerView.findViewById<TextView>(R.id.tv_manage)
                    tv_manage.visibility = View.VISIBLE
                } else {
                    val tv_manage = containerView.findViewById<TextView>(R.id.tv_manage)
                    tv_manage.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            // Logs the event every time, but opens the picker only when more than one team is
            // loaded.
            R.id.cl_team -> {
                BuryUtils.getInstance(this).setBury("5362")
                if (teamAdapter.originalData.size > 1) {
                    showTeamFun()
                }
            }
            R.id.tv_invite_new -> {
                BuryUtils.getInstance(this).setBury("5363")
                // Opens the invite screen through ARouter with the current team's URL.
                ARouter.getInstance().build("/view/team/NewInviteActivity").withString("url", inviteUrl).navigation()
            }
        }
    }

    // Opens the team picker anchored to cl_team, offset horizontally by half of cl_team's width.
    private fun showTeamFun() {
        //当团队数量超过7个时，控制展示高度
        if (mTeamList.size > 7) {
            val layoutParams: ViewGroup.LayoutParams = team_item_recycle.layoutParams
            layoutParams.height = DensityUtils.dp2px(this, 424)
            team_item_recycle.layoutParams = layoutParams
        }
        // After the first open, the same helper is reused and shown again only if it is not
        // already showing.
        if (mInstanRenameTem != null && mInstanRenameTem!!.popuWindow != null) {
            if (!(mInstanRenameTem!!.popuWindow.isShowing)) {
                mInstanRenameTem!!.showAtLocationNew(
                    this,
                    mPopuRenameTemView, cl_team,
                    Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    cl_team.width / 2, 0
                )
            }
        } else {
            // First open: gets the helper and shows the popup with the inflated content view.
            mInstanRenameTem = PopuWindowUtils.getInstance(this)
            mInstanRenameTem!!.showPopuWindowNew(
                this,
                mPopuRenameTemView, cl_team,
                Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                cl_team.width / 2, 0
            )
        }
    }

}
