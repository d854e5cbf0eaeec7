package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to the largest circle that fits inside the padding, with
 * an optional ring of the stroke colour over the circle's edge. Used for the login logo, the avatar
 * halo on the mine page, the small head image in SimpleCombinationView and the message icons.
 */
public class CircleImageView extends ImageView {
    private Paint strokePaint;
    private Path clipPath = new Path();
    private int strokeColor = Color.WHITE;
    private int strokeWidth = 0; // 圆环宽度（px），0 不画圆环

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets the ring's colour (the callers spell the name this way).
     */
    public void setStrokeColot(int color) {
        strokeColor = color;
        invalidate();
    }

    /**
     * Sets the ring's width in pixels; 0 draws no ring.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        // 按圆形裁剪后再由 ImageView 按 scaleType 画图
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        // The ring lies inside the circle, so its outer edge meets the clipped image's edge.
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
    }
}
