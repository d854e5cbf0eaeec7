/*
 * Tracks whether any activity of the process is visible by counting starts minus stops through the
 * application's lifecycle callbacks. register stores the listener and installs the callbacks; only
 * the started and stopped callbacks do any work. The count reflects only activities started after
 * register, so register must run before the first activity starts.
 */
package com.selvilia.zwt.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台切换监听: counts the started activities of the process. The count going from 0 to 1
 * is onFront (also on the first start), going back to 0 is onBack.
 */
public class AppFrontBackHelper {
    private OnAppStatusListener mOnAppStatusListener;
    private int activityStartCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Moving between screens keeps the count above 0. With A shown the count is 1; B
            // starts (2) before A stops (1), so neither callback fires.
            activityStartCount++;
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // The null checks let counting go on even when register was given a null listener.
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
