package com.daltarel.activity.myteam

import com.daltarel.h5.H5CommonActivity

/**
 * 新版团队邀请页面：TeamActivity 传来的 url 网页，页面同公共H5。
 */
class NewInviteActivity : H5CommonActivity()
