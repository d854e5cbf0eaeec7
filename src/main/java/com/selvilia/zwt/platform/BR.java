/*
 * Declares two fixed integer binding ids, 0 and 1, as constants.
 */
package com.selvilia.zwt.platform;

/**
 * DataBinding的Rclass
 */

public class BR {
    public static final int _all = 0;

    public static final int viewClick = 1;
}
