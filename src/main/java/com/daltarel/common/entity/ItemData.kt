/*
 * Holds one item record as an immutable value with no behaviour of its own; every property is
 * read-only and non-null, so each one must be supplied when an instance is built.
 */
package com.daltarel.common.entity

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property.
 * Height and Width are strings while tagHeight and tagWidth are Int, and AvatarGroupWordId accepts
 * Any, so callers must convert or cast these themselves.
 */
data class ItemData(
        val AuditThrough: String,
        val Author: String,
        val AvatarGroupWordId: Any,
        val Brief: String,
        val Created: String,
        val Deleted: String,
        val Description: String,
        val Dpi: String,
        val Edit: String,
        val Height: String,
        val HideDescription: String,
        val Host: String,
        val Id: String,
        val ImgUrl: String,
        val IsZb: String,
        val Kid1: String,
        val Kid2: String,
        val Kid3: String,
        val OnlineTime: String,
        val Pages: String,
        val PR: String,
        val Preview: String,
        val Protocol: String,
        val Ratio: String,
        val ResId: String,
        val SetId: String,
        val Small: String,
        val TemplInfo: String,
        val TemplateType: Int,
        val Title: String,
        val Tmp: String,
        val TxtDebug: String,
        val Updated: String,
        val UseSHETU: String,
        val UseZIHUN: String,
        val Width: String,
        val tagUrl: String,
        val tagHeight: Int,
        val tagWidth: Int
)
