package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvilia.zwt.common.util.ScreenUtil;

/**
 * The icon of a mini program tile (module_img in item_module_layout): an ImageView whose image is
 * cut to a rectangle with fixed 6dp rounded corners.
 */
public class RoundRectImageView extends ImageView {
    private Path clipPath = new Path();
    private RectF rect = new RectF();
    private int radius; // 圆角半径（px）

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = ScreenUtil.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
