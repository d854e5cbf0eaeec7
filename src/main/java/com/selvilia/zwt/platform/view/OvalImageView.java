package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to the oval filling the area inside the padding (a circle
 * when the view is square). Used for the avatar on the mine page and on the QR card.
 */
public class OvalImageView extends ImageView {
    private Path clipPath = new Path();
    private RectF ovalRect = new RectF();

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ovalRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (ovalRect.width() <= 0 || ovalRect.height() <= 0) {
            return;
        }
        // 按椭圆裁剪后再由 ImageView 按 scaleType 画图
        canvas.save();
        clipPath.reset();
        clipPath.addOval(ovalRect, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
