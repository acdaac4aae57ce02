/*
 * Holds one immutable set of display settings, mostly strings for colors and images, plus a shadow
 * flag, rows of trait text and two activity objects.
 */
package com.daltarel.common.newNetWork.bean

/**
 * Every property is a non-null val with no default, so all must be supplied at construction;
 * equals, hashCode, copy and toString are generated from all of them.
 */
data class Mid(
    val bgColor: String,
    val countdownFontColor: String,
    val countdownItemImg: String,
    val countdownTitleFontColor: String,
    val inlineBgImg: String,
    val outlineBgImg: String,
    val payBgImg: String,
    val paySelectImg: String,
    val payUnSelectImg: String,
    val protoFontColor: String,
    val showShadow: Boolean,
    val sloganCanPayImg: String,
    val sloganCannotPayImg: String,
    val titleImg: String,
    val traitDesc: List<List<String>>,
    val traitFontColor: String,
    val traitImg: String,
    val vipCanPayBgImgBig: String,
    val vipCanPayBgImgBig02: String,
    val vipCanPayBgImgSmall: String,
    val vipCanPayFontColor: String,
    val vipCannotPayBgImgBig: String,
    val vipCannotPayBgImgSmall: String,
    val vipSelectBgImgBig: String,
    val vipSelectBgImgBig02: String,
    val vipSelectBgImgSmall: String,
    val vipSelectMarkImg: String,
    val activeInfo: ActivityInfo,
    val activePop: ActivityPop
)
