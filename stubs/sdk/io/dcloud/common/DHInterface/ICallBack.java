package io.dcloud.common.DHInterface;

/**
 * Stand-in for the uni mini-program SDK's ICallBack (stubs/sdk, not the vendor's code): the result
 * callback of DCUniMPSDK.releaseWgtToRunPathFromePath; code 1 means released.
 */
public interface ICallBack {
    Object onCallBack(int code, Object pArgs);
}
