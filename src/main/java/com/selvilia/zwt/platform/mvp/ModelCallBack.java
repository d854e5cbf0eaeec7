package com.selvilia.zwt.platform.mvp;

/**
 * Model层的回调
 */
public interface ModelCallBack<T> {

    /**
     * 请求网络成功
     */
    void onNetSuccess(Object result, T msg);

    /**
     * 请求网络失败
     */
    void onNetFail(Object result, String msg);
}
