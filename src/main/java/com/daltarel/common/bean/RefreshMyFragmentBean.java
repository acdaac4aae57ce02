/*
 * Carries only a tag string, which is null until the sender sets it.
 */
package com.daltarel.common.bean;

/**
 * EventBus消息：刷新“我的”页（tag为EventTag）
 */
public class RefreshMyFragmentBean {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
