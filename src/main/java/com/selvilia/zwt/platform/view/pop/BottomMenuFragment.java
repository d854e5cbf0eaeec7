/*
 * Builds a bottom-sheet dialog in code: a list of the menu items with no dividers, above a
 * separate cancel row, inside 10dp padding. setMenuItems must be called before the dialog is
 * shown, because onCreateView hands the list to the adapter only once. onStart then makes the
 * window transparent, pins it to the bottom and stretches it to full width.
 */
package com.selvilia.zwt.platform.view.pop;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出菜单: the MenuItems in a list (MenuItemAdapter) with a "取消" row below, at the bottom of
 * the screen. Shown with the framework FragmentManager of the activity.
 */
public class BottomMenuFragment extends DialogFragment {
    /**
     * Starts as an empty list, so the adapter gets no null when setMenuItems is never called.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    public void setMenuItems(List<MenuItem> menuItems) {
        // The list is kept by reference, so changes the caller makes to it before onCreateView
        // appear in the menu.
        this.menuItems = menuItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog's content is installed, so it is
        // removed at the very start of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getActivity();
        int margin = ScreenUtil.dip2px(context, 10);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(margin, margin, margin, margin);

        ListView listView = new ListView(context);
        // Rows sit flush against each other: the divider is made invisible and also given zero
        // height.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        listView.setAdapter(new MenuItemAdapter(context, menuItems));
        rootLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelText = new TextView(context);
        cancelText.setText("取消");
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelText.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel row is a fixed 50dp tall with a 10dp gap above it; clicking it only dismisses
        // the dialog and calls no item listener.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 50));
        cancelParams.topMargin = margin;
        rootLayout.addView(cancelText, cancelParams);
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the padded gaps show what is behind the dialog.
            // BOTTOM gravity with MATCH_PARENT width anchors the sheet to the foot of the screen.
            // This runs in onStart, when the dialog's window exists.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
