package com.daltarel.common.newNetWork.bean

/**
热词列表实体类
 */
data class HotSearchBean(val list: List<HotShoutBean>)
