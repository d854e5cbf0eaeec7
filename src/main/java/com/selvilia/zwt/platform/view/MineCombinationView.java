package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable row of the mine page (my QR card, change phone, change password). The layout gives
 * the row its children (icon, title, arrow); the fragment only sets the click listener, so the row
 * adds nothing to RelativeLayout.
 */
public class MineCombinationView extends RelativeLayout {

    public MineCombinationView(Context context) {
        this(context, null);
    }

    public MineCombinationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineCombinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
