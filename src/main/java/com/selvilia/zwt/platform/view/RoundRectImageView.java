package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvilia.zwt.common.util.ScreenUtil;

/**
 * The icon of a mini program tile (module_img in item_module_layout): a RoundImageView with fixed
 * 6dp rounded corners.
 */
public class RoundRectImageView extends RoundImageView {

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageViewRadius(context, ScreenUtil.dip2px(context, 6));
    }
}
