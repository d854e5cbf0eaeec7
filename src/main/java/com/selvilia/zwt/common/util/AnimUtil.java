/*
 * Wraps a float ValueAnimator. setValueAnimator builds an animator running from start to end over
 * the given milliseconds, the listener methods attach callbacks to it, and startAnimator runs it.
 * Calls must come in that order, because every other method dereferences the field, which stays
 * null until setValueAnimator runs.
 */
package com.selvilia.zwt.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 数值动画: setValueAnimator makes a new animator, so the listeners added after it belong to that
 * run only and do not pile up between runs.
 */
public class AnimUtil {
    private ValueAnimator valueAnimator;

    public void setValueAnimator(float start, float end, long duration) {
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
    }

    public void addUpdateListener(final UpdateListener updateListener) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For an ofFloat animator getAnimatedValue is a boxed Float, unboxed here. From 0
                // to 100, the listener receives values between those ends on each frame.
                updateListener.progress((Float) animation.getAnimatedValue());
            }
        });
    }

    public void addEndListner(final EndListener endListener) {
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so this callback runs whether
                // the animation completes or is cancelled.
                endListener.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        valueAnimator.start();
    }

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}
