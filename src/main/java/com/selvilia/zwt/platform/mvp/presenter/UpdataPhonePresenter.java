/*
 * Submits a new phone number, together with the user's password, through UpdataPhoneModel and
 * reports the outcome to an UpdataPhoneView.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import android.content.Context;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.UpdataPhoneModel;
import com.selvilia.zwt.platform.mvp.view.IBaseView;
import com.selvilia.zwt.platform.mvp.view.UpdataPhoneView;

import java.util.HashMap;
import java.util.Map;

public class UpdataPhonePresenter extends IBasePresenter {

    private Context context;

    public UpdataPhonePresenter(Context context, IBaseView iBaseView) {
        super(iBaseView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        mIBaseModel = new UpdataPhoneModel(new ModelCallBack<String>() {
            // Neither callback checks the tag, so any result from this model reaches the view. The
            // raw body is passed on unparsed, even when it is empty.
            @Override
            public void onNetSuccess(Object requestTag, String response) {

                ((UpdataPhoneView)mIBaseView).updataPhoneCallback(UpdataPhoneView.UPDATA_PHONE_SUCCESS,response);
            }

            @Override
            public void onNetFail(Object requestTag, String errorMsg) {

                ((UpdataPhoneView)mIBaseView).updataPhoneCallback(UpdataPhoneView.UPDATA_PHONE_FAIL,errorMsg);
            }
        });
    }

    /**
     * Both values go into the map as given, under the keys phone and password.
     */
    public void updataPhone(String phone,String password) {
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("password",password);
        mIBaseModel.getData(context, params, NetInterface.UPDATA_PHONE);
    }
}
