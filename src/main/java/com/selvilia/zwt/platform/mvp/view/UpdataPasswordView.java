/*
 * Password change result callback contract: status is UPDATA_PASSWORD_SUCCESS (0) or
 * UPDATA_PASSWORD_FAIL (1), with an untyped result object.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface UpdataPasswordView extends IBaseView {

    final int UPDATA_PASSWORD_SUCCESS =0;
    final int UPDATA_PASSWORD_FAIL =1;

    void updataPasswordCallback(int status,Object obj);

}
