package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;

/**
 * The "常用" grid of MyAppListActivity. A support GridLayout, because the activity passes it to
 * methods typed with that class; the activity itself adds, removes and reorders the tiles and
 * listens for the drag events, so the grid adds no behaviour of its own.
 */
public class MyGridLayout extends GridLayout {

    public MyGridLayout(Context context) {
        this(context, null);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
