package com.taobao.weex;

import android.content.Context;

/**
 * Stand-in for Weex's WXSDKInstance (stubs/sdk, not the vendor's code): the page instance a module
 * belongs to; modules read its Context.
 */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
