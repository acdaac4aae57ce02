package com.daltarel.bean

/**
 * OPPO投放数据上报的返回，只看是否成功，不读字段
 */
class OppoBean
