package com.selvilia.zwt.platform.mvp.model;

import android.content.Context;

import com.selvilia.zwt.platform.mvp.ModelCallBack;

import java.util.Map;

/**
 * 数据模块的基类
 */
public abstract class IBaseModel {

    /**
     * One callback receives every request's outcome. Subclasses pass a tag or map so the receiver
     * can tell them apart.
     */
    protected ModelCallBack<String> mModelCallback;

    public IBaseModel(ModelCallBack<String> callback) {
        this.mModelCallback = callback;
    }

    /**
     * 获取数据
     *
     * @param context  上下文
     * @param map      请求可携带的参数
     * @param tag 各个接口的请求标志
     */
    public abstract void getData(Context context, Map map, String tag);
}
