package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The draggable text tile of TestActivity's grid; the activity sets its text, size, background
 * and drag behaviour, so this adds nothing to TextView.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
