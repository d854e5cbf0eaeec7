/*
 * Holds static helpers for a home screen's log panel and for the floating-window permission. One
 * resets four filter buttons to the same background color. Another rebuilds the displayed log list
 * from the full list by a level prefix, refreshes the adapter and scrolls to the newest line. A
 * third checks whether the app may draw over other apps and opens the system settings screen when
 * it may not.
 */
package com.selvilia.zwt.platform.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.adapter.LogAdapter;

import java.util.List;

public class HomeFragmentAssist {

    /**
     * Colors are read with Resources.getColor(int), without a theme, and all four buttons get the
     * same value.
     */
    public static void resetLogButtonBG(Context context, Button btnOne, Button btnTwo, Button btnThree, Button btnFour) {
        btnOne.setBackgroundColor(context.getResources().getColor(R.color.gainsboro));
        btnTwo.setBackgroundColor(context.getResources().getColor(R.color.gainsboro));
        btnThree.setBackgroundColor(context.getResources().getColor(R.color.gainsboro));
        btnFour.setBackgroundColor(context.getResources().getColor(R.color.gainsboro));
    }

    // Filters the shown log lines by level prefix: "a" all, "e" error, "w" warning, "n" normal.
    public static void resetLogListview(RecyclerView logRecyclerview, List<String> origLogList, List<String> showLogList, LogAdapter logAdapter, String flag) {
        // A switch on a String throws NullPointerException when flag is null. An unknown flag
        // leaves showLogList and the adapter unchanged, but the scroll below still runs.
        switch (flag) {
            case "a":
                // showLogList is cleared and refilled in place, and notifyDataSetChanged then
                // marks the adapter's whole content as changed.
                showLogList.clear();
                showLogList.addAll(origLogList);
                logAdapter.notifyDataSetChanged();
                break;
            case "e":
                showLogList.clear();
                for (String log : origLogList) {
                    // startsWith is case-sensitive, so only lines whose first character is
                    // lowercase "e" are kept; the "w" and "n" cases follow the same rule.
                    if (log.startsWith("e")) {
                        showLogList.add(log);
                    }
                }
                logAdapter.notifyDataSetChanged();
                break;
            case "w":
                showLogList.clear();
                for (String log : origLogList) {
                    if (log.startsWith("w")) {
                        showLogList.add(log);
                    }
                }
                logAdapter.notifyDataSetChanged();
                break;
            case "n":
                showLogList.clear();
                for (String log : origLogList) {
                    if (log.startsWith("n")) {
                        showLogList.add(log);
                    }
                }
                logAdapter.notifyDataSetChanged();
                break;
        }
        // Scrolls to the last index of the adapter's current count; for example, 5 shown lines
        // scroll to position 4.
        logRecyclerview.scrollToPosition(logAdapter.getItemCount() - 1);
    }

    /**
     * Below Android M, overlay access is not a runtime permission, so the method returns true
     * without checking.
     */
    public static boolean checkSuspensionPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                // Opens the system overlay settings screen and returns false at once; the user's
                // choice is not awaited, so the caller has to check again later.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                return false;
            }
        }
        return true;
    }
}
