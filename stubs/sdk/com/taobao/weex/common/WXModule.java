package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for Weex's WXModule (stubs/sdk, not the vendor's code): base class of native modules;
 * the host sets the instance the module works for.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
