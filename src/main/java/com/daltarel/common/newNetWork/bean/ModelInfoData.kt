package com.daltarel.common.newNetWork.bean

/***  模版信息列表item
 */
data class ModelInfoData(
        val created: String,// 模板创建时间
        val height: Int, // 模板比例高度，单位像素
        val id: Int,//模板id
        val pages: Int, // 模板页数
        val preview: String,// 模板预览后缀
        val small: String,// 模板预览小图后缀, 优先使用该属性的值用于展示
        val templId: Int,// 模版id
        val templateType: Int,         // 模板类型
        val title: String,             // 模板标题 title
        val width: Int, //      模板比例宽度，单位像素
        val templLevel: Int,           // 模板等级：  0普通 1高级
        val checkLevel: Boolean         //是否可用  true  可用  false不可用
)
