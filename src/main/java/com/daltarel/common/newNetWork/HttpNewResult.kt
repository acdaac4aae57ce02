package com.daltarel.common.newNetWork

//接口返回的统一结构：状态、原因和数据
class HttpNewResult<T>(
    var stat: Int = 0,
    var reason: String = "",
    var data:T?=null

) {

}
