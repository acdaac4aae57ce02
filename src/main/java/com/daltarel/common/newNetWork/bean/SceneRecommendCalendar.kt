/*
 * Holds one calendar recommendation entry with every field mutable and non-null.
 */
package com.daltarel.common.newNetWork.bean

import java.io.Serializable

/**
 * Serializable allows Java object serialization; is_show_recommend and days are kept as strings.
 */
data class SceneRecommendCalendar(var type: Int, var img: String, var title: String, var param: String,
                                  var sortSearch: Int, var date: String, var days: String,
                                  var background_color: String, var font_color: String, var is_show_recommend: String): Serializable
