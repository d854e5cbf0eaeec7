/*
 * Submits a password change through UpdataPasswordModel and reports the result to an
 * UpdataPasswordView. The callbacks act only on the UPDATA_PASSWORD tag and pass the body or error
 * text on without parsing it.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import android.content.Context;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.UpdataPasswordModel;
import com.selvilia.zwt.platform.mvp.view.IBaseView;
import com.selvilia.zwt.platform.mvp.view.UpdataPasswordView;

import java.util.Map;

public class UpdataPasswordPresenter extends IBasePresenter {

    private Context context;


    public UpdataPasswordPresenter(Context context, IBaseView iBaseView) {
        super(iBaseView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        mIBaseModel = new UpdataPasswordModel(new ModelCallBack<String>() {
            @Override
            public void onNetSuccess(Object requestTag, String response) {
                // Any non-network response counts as success here, including an empty body or an
                // error reported inside the JSON. The view must inspect the text itself.
                if (requestTag.equals(NetInterface.UPDATA_PASSWORD)){
                    ((UpdataPasswordView)mIBaseView).updataPasswordCallback(UpdataPasswordView.UPDATA_PASSWORD_SUCCESS,response);
                }
            }

            @Override
            public void onNetFail(Object requestTag, String errorMsg) {
                if (requestTag.equals(NetInterface.UPDATA_PASSWORD)){
                    ((UpdataPasswordView)mIBaseView).updataPasswordCallback(UpdataPasswordView.UPDATA_PASSWORD_FAIL,errorMsg);
                }
            }
        });
    }

    /**
     * params go to the model unchanged, so the caller supplies all keys and any transformation of
     * their values.
     */
    public void updataPassword(Map<String,String> params) {
        mIBaseModel.getData(context, params, NetInterface.UPDATA_PASSWORD);
    }
}
