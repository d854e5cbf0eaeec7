/*
 * Wraps a menu row's click so the bottom menu is closed first, then the subclass's onClickMenuItem
 * runs with the item given at construction.
 */
package com.selvilia.zwt.platform.view.pop;

import android.view.View;

/**
 * 底部菜单项的点击: closes the menu, then calls onClickMenuItem with the item
 */
public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private BottomMenuFragment bottomMenuFragment;
    private MenuItem menuItem;

    public MenuItemOnClickListener(BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
        this.bottomMenuFragment = bottomMenuFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        // isAdded skips the dismiss when the fragment is already gone; the item callback still
        // runs either way.
        if (bottomMenuFragment != null && bottomMenuFragment.isAdded()) {
            bottomMenuFragment.dismiss();
        }
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
