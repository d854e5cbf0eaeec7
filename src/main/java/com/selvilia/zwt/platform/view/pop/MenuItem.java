/*
 * Holds one bottom-menu row: its text, its style and the listener to run on a click. The style can
 * be set here but has no getter.
 */
package com.selvilia.zwt.platform.view.pop;

/**
 * 底部菜单的一项: 文字, 样式和点击监听
 */
public class MenuItem {
    private String text;
    private MenuItemStyle style = MenuItemStyle.COMMON;
    private MenuItemOnClickListener menuItemOnClickListener;

    public MenuItem() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }

    /**
     * COMMON is the only style and is the default for every new item.
     */
    public enum MenuItemStyle {
        /** 普通样式 */
        COMMON
    }
}
