/*
 * Adds fixed padding around the items of a RecyclerView whose layout manager is a
 * LinearLayoutManager or a subclass, using its orientation to choose which sides get space.
 */
package com.selvilia.zwt.platform.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *  给 RecyclerView 的列表项设置间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {//构造方法，将间距传递进来
        this.leftRight=leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
    //使每一个Item之间都保持一样的间距
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException for any other layout manager, such as
        // StaggeredGridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//垂直列表布局
            //最后一个格子额外设置底部间距
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                // Only tops are padded, so two neighbours are topBottom apart, not double; the
                // last item also gets a bottom, e.g. with 3 items and topBottom 8, position 2 gets
                // top 8 and bottom 8.
                outRect.bottom=topBottom;
            }
            outRect.top=topBottom;
            outRect.left=leftRight;
            outRect.right=leftRight;
        } else {//水平列表布局
            //最后一个格子额外设置右边间距
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                // Same scheme sideways: each item gets a left gap, and the last one also gets a
                // right gap.
                outRect.right=leftRight;
            }
            outRect.top=topBottom;
            outRect.left=leftRight;
            outRect.bottom=topBottom;
        }
    }
}
