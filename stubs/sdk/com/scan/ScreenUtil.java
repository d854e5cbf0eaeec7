/** Stand-in for the com.scan QR library's ScreenUtil: dp to pixels (stubs/sdk, not the vendor's code). */
package com.scan;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
