/*
 * Builds a waiting dialog from the dialog_waiting layout and sizes its window; the dialog is
 * returned unshown, and callers show and dismiss it themselves.
 */
package com.selvilia.zwt.platform.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.selvilia.zwt.platform.R;

public class DialogUtil {

    public static AlertDialog createLoadingDialog(Context context) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null, false);
        AlertDialog alertDialog = new AlertDialog
                .Builder(context)
                .setView(view).create();
        // Width is three quarters of the screen, divided before multiplying, so 1080 gives 810 and
        // 1079 gives 807; height follows the content.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        return alertDialog;
    }
}
