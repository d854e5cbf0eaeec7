/*
 * User info result callback contract: status is USERINFO_SUCCESS (0) or USERINFO_FAIL (1), with an
 * untyped result object.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface UserInfoView extends IBaseView{
    final int USERINFO_SUCCESS =0;
    final int USERINFO_FAIL =1;


    void getUserInfoCallback(int status, Object obj);

}
