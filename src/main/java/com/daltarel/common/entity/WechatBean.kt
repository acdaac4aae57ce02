package com.daltarel.common.entity

/**
 * Plain class holding two reassignable strings, id and url; not a data class, so equality is by
 * identity.
 */
class WechatBean(var id :String,var url :String)
