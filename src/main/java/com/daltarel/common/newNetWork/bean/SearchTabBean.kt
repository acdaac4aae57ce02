/*
 * Holds a reassignable, read-only list of SearchTabListBean entries.
 */
package com.daltarel.common.newNetWork.bean

data class SearchTabBean(
    var list: List<SearchTabListBean>
)
