package com.taobao.weex.bridge;

/**
 * Stand-in for Weex's JSCallback (stubs/sdk, not the vendor's code): a module method's reply to JS.
 */
public interface JSCallback {
    void invoke(Object data);
}
