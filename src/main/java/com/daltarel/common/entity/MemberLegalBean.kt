/*
 * Title with a selection flag, both changeable after the constructor sets them.
 */
package com.daltarel.common.entity

class MemberLegalBean {
    var title: String
    var isSelect = false

    /**
     * title has no initializer, so this single constructor must assign it.
     */
    constructor(isSelect: Boolean, title: String) {
        this.isSelect = isSelect
        this.title = title
    }

}
