package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image is cut to a rectangle with rounded corners; the corner radius is set
 * by the code (the banner pictures on the home page). With radius 0 it is a plain ImageView.
 */
public class RoundImageView extends ImageView {
    private Path clipPath = new Path();
    private RectF rect = new RectF();
    private float radius = 0; // 圆角半径（px）

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the corner radius in pixels; the callers convert from dp themselves.
     */
    public void setImageViewRadius(Context context, float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
