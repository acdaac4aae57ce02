package com.daltarel.frags.view

/**
 * One tab of a pager: the class id its page loads, the title shown, and the tab's picture url
 * (empty where the tab has none). The classify screens build it from id and title only.
 */
class TabBean @JvmOverloads constructor(var classId: String, var title: String, var imgUrl: String = "")
