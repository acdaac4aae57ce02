/*
 * An event holding an arbitrary payload and an integer tag that defaults to 0.
 */
package com.daltarel.activity.eventbus

// EventBus 消息事件
public class MyMessageEvent {

    /**
     * Reading content before it has been assigned throws UninitializedPropertyAccessException.
     */
    public lateinit var content: Any
    var tag: Int = 0
}
