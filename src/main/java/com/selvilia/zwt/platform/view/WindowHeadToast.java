/*
 * Shows a notification-style banner with text and the current time in a separate overlay window at
 * the top of the screen. showCustomToast builds the view, adds it through the WindowManager and
 * slides it down from above. It also posts a delayed message that slides it back up and removes
 * the window when that animation ends. linearLayout and wm are shared between building and
 * removal, and dismiss only acts when the banner is still attached. A click on the banner is
 * passed to the listener, if one is set.
 */
package com.selvilia.zwt.platform.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WindowHeadToast {

    /**
     * Both slide-in and slide-out animations take 600 ms.
     */
    private static final int ANIM_DURATION = 600;
    private static final int ANIM_DISMISSS_DURATION = 2000;
    /**
     * Message code the handler reacts to by starting the slide-out.
     */
    private static final int ANIM_CLOSE = 20;
    private Context mContext;
    private View headToastView;
    private String showText;
    private WindowManager wm;
    private int downX;
    private int downY;
    private ClickWindowListener mClickWindowListener;
    private LinearLayout linearLayout;

    public WindowHeadToast(Context context, String showText) {
        mContext = context;
        this.showText = showText;
    }

    public void showCustomToast() {
        // A banner still shown by this instance goes first, so its window is not left behind.
        dismiss();
        initHeadToastView();
        setHeadToastViewAnim();
        // The banner stays for five seconds before the slide-out starts.
        mHander.sendEmptyMessageDelayed(ANIM_CLOSE, 5000);
    }

    private void setHeadToastViewAnim() {
        // Starts 700 px above its resting spot and moves down to its laid-out position.
        ObjectAnimator toastAnimator =
                ObjectAnimator.ofFloat(linearLayout, "translationY",
                        new float[]{-700, 0});
        toastAnimator.setDuration(ANIM_DURATION);
        toastAnimator.start();
    }

    private void animDismiss() {
        // Skipped when no banner was built or its window is already gone, so a second close
        // message does nothing.
        if(null==linearLayout||linearLayout.getParent() == null){
            return;
        }
        ObjectAnimator toastAnimator =
                ObjectAnimator.ofFloat(linearLayout, "translationY",
                        new float[]{0, -700});
        toastAnimator.setDuration(ANIM_DURATION);
        toastAnimator.start();
        toastAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The window is removed only once the slide-out has finished, so the banner
                // visibly leaves first.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });

    }

    /**
     * A no-argument Handler uses the Looper of the thread that creates this object, so instances
     * have to be made on a thread with a Looper, such as the main thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ANIM_CLOSE) {
                animDismiss();
            }
        }
    };

    public void dismiss() {
        // getParent is null once the view is removed or was never added, so calling this twice or
        // before showing is harmless.
        if (null == linearLayout||linearLayout.getParent() == null) {
            return;
        }
        wm.removeView(linearLayout);
    }

    public interface ClickWindowListener {
        void clickWindow(View parentView);
    }

    public void initHeadToastView() {
        //在外使用线性布局包裹一层
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lParams);
        headToastView = android.view.View.inflate(mContext, R.layout.header_toast, null);
        headToastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myNotification", "------onClick-------");
                if (mClickWindowListener != null) {
                    mClickWindowListener.clickWindow(v);
                }
            }
        });
        TextView headTitleText = (TextView) headToastView.findViewById(R.id.header_toast_name);
        headTitleText.setText(showText);
        Date date = new Date();
        // Month/day and 24-hour time, e.g. "03/07 14:05", shown after two leading spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        String time = sdf.format(date);
        TextView headTimeText = (TextView) headToastView.findViewById(R.id.header_toast_time);
        headTimeText.setText("  " + time);

        linearLayout.addView(headToastView);

        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Not focusable, so keys stay with the app underneath, and not touch-modal, so touches
        // outside the banner pass through.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT, and both need the permission to draw over other apps.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Only as tall as the banner, so the screen below it still takes touches.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.x = 0;
        // With TOP gravity, this places the window 100 px below the top of the screen.
        params.y = 100;

        params.format = PixelFormat.TRANSLUCENT;

        params.alpha = 1f;
        wm.addView(linearLayout, params);
    }

    public void setClickWindowListener(ClickWindowListener clickWindowListener) {
        mClickWindowListener = clickWindowListener;
    }


}
