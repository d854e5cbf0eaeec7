/*
 * Keeps the live activities in add order inside one lazily created instance, so any code can close
 * every screen or all but the newest. Finishing an activity here also drops it from the list at
 * once, so its later removeActivity call finds nothing left to remove.
 */
package com.selvilia.zwt.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用自己的 Activity 栈 (not android.app.ActivityManager). BaseActivity and BaseHomeActivity add
 * themselves in onCreate and remove themselves in onDestroy; the last one added is the top.
 */
public class ActivityManager {
    private static ActivityManager manager;
    private final List<Activity> activityList = new LinkedList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getManager() {
        if (manager == null) {
            manager = new ActivityManager();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Iterates a copy so that changes to the list during the loop cannot throw
        // ConcurrentModificationException. The isFinishing check skips activities that are already
        // closing.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 只保留栈顶的 Activity, 结束其余所有
     */
    public void keepOnlyTop() {
        if (activityList.isEmpty()) {
            return;
        }
        // With a single entry the loop finishes and removes nothing.
        Activity top = activityList.get(activityList.size() - 1);
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity != top) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activityList.remove(activity);
            }
        }
    }
}
