/*
 * Despite its name, the method returns the name of the process it runs in, found by matching this
 * pid among the running app processes, or an empty string if none matches.
 */
package com.selvilia.zwt.platform.util;

import android.app.ActivityManager;
import android.content.Context;

public class SystemInfo {
    public static String getApplicationPackageName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return processName;
    }
}
