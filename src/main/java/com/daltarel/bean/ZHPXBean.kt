package com.daltarel.bean

/**
 * 搜索的“综合排序”筛选
 */
class ZHPXBean
