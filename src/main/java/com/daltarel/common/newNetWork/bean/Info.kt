package com.daltarel.common.newNetWork.bean

/**
banner 广告URL
bigTitle 描述
classId 类型Id
img 广告图
intro 简介
searchUrl 搜索URL
sort 排序
title 主题
*/
data class Info(
        val allLink : String,
        val appletIsShow : String,
        val banner : String,
        val bgColor : String,
        val bigTitle : String,
        val classId : String,
        val deleted : String,
        val floorBorder : String,
        val floorColor : String,
        val floorTextColor : String,
        val id : String,
        val img : String,
        val intro : String,
        val searchUrl : String,
        val sort : String,
        val title : String,
        val titleColor : String,
        val width : String
)
