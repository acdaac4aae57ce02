/*
 * Message result pairing a total count with a list of MessageItem entries.
 */
package com.daltarel.common.newNetWork.bean

data class MessageBean (
        val total : Int,
        val list : List<MessageItem>
)
