package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (stubs/sdk, not the library's code): the layout
 * handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {

    void finishRefresh(boolean success);

    void finishLoadmore(boolean success);
}
