/*
 * Single-method callback: onBottom takes no arguments and returns nothing.
 */
package com.selvilia.zwt.platform.util;

public interface OnBottomListener {
    void onBottom();
}
