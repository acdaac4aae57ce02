package com.daltarel.bean

/**
 * 搜索的“类型”筛选
 */
class LXBean
