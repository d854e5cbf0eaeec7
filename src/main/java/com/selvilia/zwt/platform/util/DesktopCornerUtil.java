package com.selvilia.zwt.platform.util;

import android.content.Context;
import android.util.Log;

/**
 * 桌面图标角标. Keeps the unread number for the launcher class given to init; it posts the badge to
 * no launcher, so the number is only stored.
 */
public class DesktopCornerUtil {
    private static final String TAG = "DesktopCornerUtil";

    private static String packageName;
    private static String launcherClassName;
    private static int badgeNumber = 0;

    public static void init(String packageName, String launcherClassName, Context context) {
        DesktopCornerUtil.packageName = packageName;
        DesktopCornerUtil.launcherClassName = launcherClassName;
    }

    /**
     * 设置角标数字, a negative number counts as 0
     */
    public static void setBadgeNumber(int number) {
        badgeNumber = Math.max(number, 0);
        Log.d(TAG, packageName + "/" + launcherClassName + " badge : " + badgeNumber);
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }
}
