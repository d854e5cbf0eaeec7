/*
 * Login result callback contract: status is LOGIN_SUCCESS (0) or LOGIN_FAIL (1), with an untyped
 * result object.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface LoginView extends IBaseView{

    final int LOGIN_SUCCESS =0;
    final int LOGIN_FAIL =1;

    void loginCallback(int status,Object obj);

}
