/*
 * Phone change result callback contract: status is UPDATA_PHONE_SUCCESS (0) or UPDATA_PHONE_FAIL
 * (1), with an untyped result object.
 */
package com.selvilia.zwt.platform.mvp.view;

public interface UpdataPhoneView extends IBaseView{

    final int UPDATA_PHONE_SUCCESS =0;
    final int UPDATA_PHONE_FAIL =1;

    void updataPhoneCallback(int status,Object obj);

}
