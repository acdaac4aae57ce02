/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout, not served
 * on Maven Central in this package): the type the listeners receive, which ends a load. SmartRefreshLayout
 * implements it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * Only this method is declared here; the library's RefreshLayout declares many more.
     */
    void finishLoadMore();
}
