package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that records its vertical scroll position whenever it scrolls, so the drag code of
 * MyAppListActivity can read where the page is while an item is dragged near the screen edge.
 */
public class MyScrollView extends ScrollView {
    private int scrollViewY = 0;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollViewY = t;
    }

    /**
     * The vertical scroll offset recorded at the last scroll change, in pixels.
     */
    public int getScrollViewY() {
        return scrollViewY;
    }
}
