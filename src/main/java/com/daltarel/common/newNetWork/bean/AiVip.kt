/*
 * Mutable record of two counts, two identifier strings, a price, and integer type and selection
 * fields.
 */
package com.daltarel.common.newNetWork.bean

data class AiVip (
      var drawNum:Int,
    var iosStoreId :String,
    var isSelect:Int,
    var packageName : String,
    var writeNum:Int,
    var price:Double,
    var vipType:Int
)
