/*
 * Loads the mini program list for the home screen. getMiniProgramList asks HomeModel for data
 * tagged MINI_PROGRAM_LIST. The callback built in initModel parses the JSON body into
 * AppletsListBeen and reports either the bean or an error text through getMiniProgramListCallback.
 * The view given to the constructor must be a HomeView, since every result is cast to it.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.HomeModel;
import com.selvilia.zwt.platform.mvp.view.HomeView;
import com.selvilia.zwt.platform.mvp.view.IBaseView;

import java.lang.reflect.Type;

public class HomePresenter extends IBasePresenter {

    /**
     * This is assigned after the super constructor has already run initModel. The callbacks
     * therefore read it only when a response arrives, never during construction.
     */
    private Context context;

    public HomePresenter(Context context,IBaseView iBaseView) {
        super(iBaseView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        mIBaseModel = new HomeModel(new ModelCallBack<String>() {
            @Override
            public void onNetSuccess(Object requestTag, String response) {
                // An empty or null body only shows a toast. The view gets no callback, so it is
                // not told the request ended.
                if (TextUtils.isEmpty(response)){
                    Toast.makeText(context, "服务器没有返回任何数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (requestTag.equals(NetInterface.MINI_PROGRAM_LIST)){
                    // Any exception during parsing or the checks is caught and reported as the
                    // generic failure text. Examples are malformed JSON or a null bean.
                    try {
                        Type type = new TypeToken<AppletsListBeen>() {}.getType();
                        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(response, type);
                        // Both the success flag and status 200 are required. For example, success
                        // true with status 500 takes the failure branch, with the code and errMsg
                        // in the text.
                        if (appletsListBeen.isSuccess() && appletsListBeen.getStatusCode() == 200){
                            ((HomeView)mIBaseView).getMiniProgramListCallback(HomeView.MINI_PROGRAM_LIST_SUCCESS,appletsListBeen);
                        }else {
                            ((HomeView)mIBaseView).getMiniProgramListCallback(HomeView.MINI_PROGRAM_LIST_FAIL,"获取数据失败,错误码 : " + appletsListBeen.getStatusCode() + "\n" + appletsListBeen.getErrMsg());
                        }

                    } catch (Exception e) {
                        ((HomeView)mIBaseView).getMiniProgramListCallback(HomeView.MINI_PROGRAM_LIST_FAIL,"获取数据失败");
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNetFail(Object requestTag, String errorMsg) {
                // Transport failures pass the network error text straight to the view as a
                // failure.
                if (requestTag.equals(NetInterface.MINI_PROGRAM_LIST)){
                    ((HomeView)mIBaseView).getMiniProgramListCallback(HomeView.MINI_PROGRAM_LIST_FAIL,errorMsg);
                }
            }
        });
    }


    /**
     * No parameters are sent, and the result arrives later through the callback above.
     */
    public void getMiniProgramList(){
        mIBaseModel.getData(context,null,NetInterface.MINI_PROGRAM_LIST);
    }
}
