package com.daltarel.common.entity

/**
 * Template record with every field non-null. Sizes, dpi, pages and flags such as deleted or edit
 * are kept as text, so callers must parse them. Two fields typed Any accept any non-null value.
 */
data class X2024226(
    val audit_through: String, //审核结果
    val author: String, //作者
    val avatar_group_word_id: Any,
    val brief: String, //简介
    val created: String, //创建时间
    val deleted: String, //是否删除
    val description: String,
    val dpi: String, //dpi
    val edit: String, //是否可编辑
    val height: String, //模板高度
    val hide_description: Any,
    val hide_in_ios: String, //是否在ios隐藏
    val host: String, //host
    val id: String, //模板id
    val imgUrl: String, //模板预览图链接
    val is_zb: String, //是否为周边
    val kid_1: String, //分类级别1
    val kid_2: String, //分类级别2
    val kid_3: String, //分类级别3
    val online_time: String, //上架时间
    val pages: String, //页码
    val pr: String,
    val preview: String, //是否预览
    val protocol: String,
    val ratio: String, //模板比例
    val res_id: String, //模板文件
    val set_id: String, //模板所在组id
    val small: String,
    val templ_info: String, //模板信息
    val template_type: String, //模板类型
    val title: String, //标题
    val tmp: String, //tmp文件
    val txt_debug: String,
    val updated: String, //更新时间
    val use_shetu: String, //是否使用shetu
    val use_zihun: String, //是否使用zihun
    val width: String //宽
)
