package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvilia.zwt.common.util.ScreenUtil;

/**
 * A RelativeLayout that paints a background with 9dp rounded corners under its children: either a
 * colour (the mini program tiles, themeColor) or a drawable (the weather card). The radius is the
 * one RoundRectProgressView uses, so the download overlay covers the tile exactly.
 */
public class RoundBGRelativeLayout extends RelativeLayout {
    private Drawable bgDrawable; // 圆角背景，未设置时不画
    private Path clipPath = new Path();
    private RectF rect = new RectF();
    private int radius; // 圆角半径（px）

    public RoundBGRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = ScreenUtil.dip2px(context, 9);
    }

    /**
     * Fills the rounded background with a colour such as "#FFA500" (parsed by Color.parseColor).
     */
    public void setBGBackGroundColor(String color) {
        bgDrawable = new ColorDrawable(Color.parseColor(color));
        invalidate();
    }

    /**
     * Draws the given drawable resource, stretched to the view, as the rounded background.
     */
    public void setBGResource(int resId) {
        bgDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bgDrawable != null) {
            // 只裁剪背景，子 View 照常绘制
            canvas.save();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            bgDrawable.setBounds(0, 0, getWidth(), getHeight());
            bgDrawable.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
