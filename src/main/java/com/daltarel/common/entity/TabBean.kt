/*
 * Plain mutable holder pairing a title with a selected flag; not a data class, so equality is by
 * identity.
 */
package com.daltarel.common.entity

class TabBean(var title: String, var selected: Boolean)
