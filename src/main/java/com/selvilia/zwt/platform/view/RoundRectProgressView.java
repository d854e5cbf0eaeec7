/*
 * Draws a progress overlay for a rounded rectangle: semi-transparent black covers the part of the
 * rectangle not yet reached, as a pie sector swept clockwise from the top. setProgress stores the
 * value, picks a status and calls invalidate; onDraw then chooses a draw method by that status.
 * onMeasure fills in the size, center, radius and corner radius that the draw methods read, so
 * drawing depends on a measure pass having run first. Status 0 and 2 draw nothing.
 */
package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;

public class RoundRectProgressView extends View {
    /**
     * One paint is shared by every draw method, so the style, color and xfermode that one method
     * sets stay in place for the next.
     */
    private Paint mPaint;
    //0 初始化 1.开始进度   2.结束
    private int status = 0;
    private int radius; // 圆的半径

    private int circleCenterX; // 圆心x坐标
    private int circleCenterY; // 圆心y坐标

    private int width;
    private int height;
    /**
     * Kept as float so progress / 100 divides in floating point: 25 / 100 gives 0.25, where an int
     * would give 0.
     */
    private float progress;
    private Context mContext;
    /**
     * Applied to the canvas so paths and arcs are drawn with anti-aliasing and bitmap filtering.
     */
    private PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Path mPath = new Path();
    private int cornerRadius = 0;//圆角半径
    public RoundRectProgressView(Context context) {
        this(context, null);
    }

    public RoundRectProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        circleCenterX = width / 2;
        circleCenterY = height / 2;
        // Half the diagonal, so a circle around the center reaches every corner and sector edges
        // always run past the view's bounds. For 200x100: sqrt(100*100 + 50*50) ≈ 111.8, rounded
        // up to 112.
        radius = (int) Math.ceil(Math.sqrt((width / 2 * width / 2) + ((height / 2 * height / 2))));
        // 9 dp in pixels, recomputed on each measure so it follows the screen density.
        cornerRadius = ScreenUtil.dip2px(mContext,9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any status other than 1 draws nothing.
        switch (status) {
            case 0:
                drawInitial(canvas);
                break;
            case 1:
                drawProcessing(canvas);
                break;
            case 2:
                drawFinish(canvas);
                break;
        }
    }

    private void drawInitial(Canvas canvas) {
    }

    private void drawProcessingMode(Canvas canvas) {
        RectF rectF = new RectF(0, 15, width, height - 15);
        RectF ovalF = new RectF(width / 2 - radius, height / 2 - radius, radius + width / 2, radius + height / 2);
        // An offscreen layer holds only the rounded rect drawn next, so SRC_IN keeps the arc only
        // where that rect is, not where the view already had pixels.
        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        mPath.reset();
        mPath.addRoundRect(rectF, (height - 30) / 3, (height - 30) / 3, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);

        // 设置混合模式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 绘制进度扇形
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mContext.getResources().getColor(R.color.half_white));

        // Sweep grows with progress: 50 gives 180 degrees from 12 o'clock.
        canvas.drawArc(ovalF, -90f, progress / 100 * 360, true, mPaint);
        // Cleared so later draws with the shared paint are not composited with SRC_IN.
        mPaint.setXfermode(null);
        // 还原到之前保存的状态
        canvas.restoreToCount(saveLayer);
    }

    private void drawGB(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80000000"));
        RectF rectF = new RectF(0, 0, width, height);
        RectF ovalF = new RectF(width / 2 - radius, height / 2 - radius, radius + width / 2, radius + height / 2);
        mPath.reset();
        // Corner radius scales with height: a height of 160 gives (160 - 100) / 3 = 20.
        mPath.addRoundRect(rectF, (height - 100) / 3, (height - 100) / 3, Path.Direction.CW);
        canvas.setDrawFilter(pdf);
        canvas.clipPath(mPath, Region.Op.REPLACE);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Clips to the rounded view bounds and fills the not-yet-done sector, from the progress angle
     * back round to 12 o'clock, with semi-transparent black.
     */
    private void drawProcessing(Canvas canvas) {

        canvas.save();
        RectF rectF = new RectF(0, 0, width, height);
        RectF ovalF = new RectF(width / 2 - radius, height / 2 - radius, radius + width / 2, radius + height / 2);
        mPath.reset();
        mPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.setDrawFilter(pdf);
        canvas.clipPath(mPath, Region.Op.REPLACE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80000000"));
        // 开始度数
        float startAngle = -90f + progress / 100 * 360;
        // Sweep is 360 minus the done angle: at 25% it runs 270 degrees from 3 o'clock to 12
        // o'clock.
        canvas.drawArc(ovalF, startAngle, 270f - startAngle, true, mPaint);

        // Restores the state saved above, dropping the clip so later drawing is not confined to
        // it.
        canvas.restore();
    }

    /**
     * Clips to an inset rounded rect intersected with the circle's bounding square, then fills the
     * done sector from 12 o'clock in the light color.
     */
    private void drawProcessingNew(Canvas canvas) {

        canvas.setDrawFilter(pdf);
        canvas.save();
        RectF rectF = new RectF(10, 10, width - 10, height - 20);
        RectF ovalF = new RectF(width / 2 - radius, height / 2 - radius, radius + width / 2, radius + height / 2);

        mPath.reset();
        mPath.addRoundRect(rectF, (height - 30) / 3, (height - 30) / 3, Path.Direction.CW);
        canvas.clipPath(mPath);
        canvas.clipRect(ovalF, Region.Op.INTERSECT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mContext.getResources().getColor(R.color.half_white));
        canvas.drawArc(ovalF, -90f, progress / 100 * 360f, true, mPaint);
        canvas.restore();
    }

    private void drawFinish(Canvas canvas) {

    }

    /**
     * Only 1 to 99 shows the overlay; 0, 100 and anything outside that range go back to status 0,
     * which draws nothing.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        //进度在0到100之间时显示进度，否则回到初始状态
        if (progress > 0 && progress < 100) {
            status=1;
        } else {
            status=0;
        }
        // Schedules onDraw so the new status and angle are drawn.
        invalidate();
    }

    public int getStatus() {
        return status;
    }
}
