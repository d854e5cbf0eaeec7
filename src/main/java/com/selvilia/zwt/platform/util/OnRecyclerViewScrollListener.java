package com.selvilia.zwt.platform.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滚动监听: calls onBottom when a downward scroll reaches the end of the list.
 * Subclasses that override onScrolled call super to keep that.
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    @Override
    public void onBottom() {

    }
}
