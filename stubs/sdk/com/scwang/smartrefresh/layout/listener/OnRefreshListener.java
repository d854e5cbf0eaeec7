package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (stubs/sdk, not the library's code): called
 * when the user pulls the list down past the header height and lets go.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
