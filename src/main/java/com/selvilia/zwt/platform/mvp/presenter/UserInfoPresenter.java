/*
 * Fetches the logged-in user's profile and caches it. getUserInfo triggers UserInfoModel's GET.
 * The success callback stores the raw JSON under SPUtil.USER_INFO in the shared preference file,
 * and the view is never called.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.UserInfoModel;
import com.selvilia.zwt.platform.mvp.view.IBaseView;

public class UserInfoPresenter extends IBasePresenter {

    private Context context;

    public UserInfoPresenter(Context context, IBaseView iBaseView) {
        super(iBaseView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        mIBaseModel = new UserInfoModel(new ModelCallBack<String>() {
            @Override
            public void onNetSuccess(Object requestTag, String response) {
                // An empty body only toasts, leaving any earlier cached profile in place.
                if (TextUtils.isEmpty(response)){
                    Toast.makeText(context, "服务器没有返回任何数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (requestTag.equals(NetInterface.USER_INFO)){
                    SPUtil.createPrefereceFile(SPUtil.FILE_NAME,context,SPUtil.USER_INFO,response);
                }
            }

            @Override
            public void onNetFail(Object requestTag, String errorMsg) {

                // Failures are dropped silently, so the cache keeps its previous value.
                if (requestTag.equals(NetInterface.USER_INFO)){
                    return;
                }

            }
        });
    }


    public void getUserInfo(){
        // No params are needed, because the model builds the request from the stored token and
        // data key.
        mIBaseModel.getData(context,null,NetInterface.USER_INFO);
    }
}
