/*
 * Base view contract whose error and success message callbacks every other view interface
 * inherits.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface IBaseView {
    void onError(String errorMsg);

    void onSuccess(String successMsg);

}
