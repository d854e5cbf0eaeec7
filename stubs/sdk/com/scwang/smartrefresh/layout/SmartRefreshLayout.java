/*
 * Unlike the library, which animates the content with value animators and takes part in nested
 * scrolling, this layout moves everything at once: dispatchTouchEvent turns a drag into offsets
 * through onDrag and onRelease, moveSpinner shifts every child with setTranslationY, and
 * updateState pushes each state to the header and footer.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (stubs/sdk, not the library's code). It holds
 * one content view (the list from the layout XML) with the header above it and the footer below it.
 * A touch drag down while the content is at its top moves everything down; let go past the header
 * height and it stays open and calls the OnRefreshListener until finishRefresh. Likewise a drag up at
 * the content's end, past the footer height, calls the OnLoadmoreListener until finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String TAG = "SmartRefreshLayout";
    /** The content follows the finger at this fraction of the drag. */
    private static final float DRAG_RATE = 0.5f;

    private View contentView;
    private ClassicsHeader refreshHeader;
    private ClassicsFooter refreshFooter;
    private int headerHeight;
    private int footerHeight;
    private boolean enableLoadmore = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;

    private RefreshState state = RefreshState.None;
    /** Offset of the content: above 0 the header shows, below 0 the footer shows. */
    private int spinner;
    private final int touchSlop;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private boolean pullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The attrs go only to ViewGroup, so the library's srl XML attributes such as
        // srlHeaderHeight are not read here, and both heights start at a fixed 60dp.
        headerHeight = dp2px(60);
        footerHeight = dp2px(60);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader);
        }
        refreshHeader = header;
        addView(header);
        updateState(state);
        moveSpinner(spinner);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter);
        }
        refreshFooter = footer;
        addView(footer);
        updateState(state);
        moveSpinner(spinner);
    }

    /** @param dp height of the header, and the pull-down distance that starts a refresh */
    public void setHeaderHeight(float dp) {
        headerHeight = dp2px(dp);
        requestLayout();
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is only logged, and the content snaps back to 0 at once; the library's
        // header shows a finished or failed text and animates back.
        if (state == RefreshState.Refreshing) {
            Log.d(TAG, "finishRefresh success == " + success);
            moveSpinner(0);
            updateState(RefreshState.None);
        }
    }

    @Override
    public void finishLoadmore(boolean success) {
        // As in finishRefresh, success is only logged here, and the footer never shows the
        // library's load finished or failed text.
        if (state == RefreshState.Loading) {
            Log.d(TAG, "finishLoadmore success == " + success);
            moveSpinner(0);
            updateState(RefreshState.None);
        }
    }

    private View findContent() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != refreshHeader && child != refreshFooter) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = findContent();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        if (refreshHeader != null) {
            refreshHeader.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (refreshFooter != null) {
            refreshFooter.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = findContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (refreshHeader != null) {
            refreshHeader.layout(left, top - headerHeight, left + refreshHeader.getMeasuredWidth(), top);
        }
        if (refreshFooter != null) {
            refreshFooter.layout(left, bottom, left + refreshFooter.getMeasuredWidth(), bottom + footerHeight);
        }
        moveSpinner(spinner);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = findContent();
        if (!isEnabled() || content == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                super.dispatchTouchEvent(event);
                // Keep the rest of the gesture even when no child takes it, so a drag can start.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && state == RefreshState.None) {
                    if (dy > touchSlop && !content.canScrollVertically(-1)) {
                        dragging = true;
                        pullingDown = true;
                        dragStartY = downY + touchSlop;
                    } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                        dragging = true;
                        pullingDown = false;
                        dragStartY = downY - touchSlop;
                    }
                    if (dragging) {
                        // The children lose the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    onDrag(event.getY() - dragStartY);
                    return true;
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(event);
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    private void onDrag(float distance) {
        int offset = (int) (distance * DRAG_RATE);
        if (pullingDown) {
            offset = Math.max(0, offset);
            updateState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            offset = Math.min(0, offset);
            updateState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveSpinner(offset);
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            moveSpinner(headerHeight);
            updateState(RefreshState.Refreshing);
            Log.d(TAG, "onRefresh");
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            moveSpinner(-footerHeight);
            updateState(RefreshState.Loading);
            Log.d(TAG, "onLoadmore");
            if (onLoadmoreListener != null) {
                onLoadmoreListener.onLoadmore(this);
            }
        } else {
            moveSpinner(0);
            updateState(RefreshState.None);
        }
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (refreshHeader != null) {
            refreshHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (refreshFooter != null) {
            refreshFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void updateState(RefreshState newState) {
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(newState);
        }
    }
}
