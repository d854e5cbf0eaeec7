/*
 * Loads message pages for both pull-to-refresh and load-more. getMessageList passes the caller's
 * parameter map to MessageModel. Both callbacks read the integer under type from the request tag,
 * which decides whether the outcome is reported as a refresh or a load-more result. Bodies are
 * parsed into MessageBeen, and success requires both the success flag and status 200.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.MessageBeen;
import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.MessageModel;
import com.selvilia.zwt.platform.mvp.view.IBaseView;
import com.selvilia.zwt.platform.mvp.view.MessageView;

import java.lang.reflect.Type;
import java.util.Map;

public class MessagePresenter extends IBasePresenter {

    private Context context;

    public MessagePresenter(Context context, IBaseView iBaseView) {
        super(iBaseView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        mIBaseModel = new MessageModel(new ModelCallBack<String>() {
            @Override
            public void onNetSuccess(Object requestTag, String response) {
                // The tag is expected to be the parameter map sent with the request. If it is not
                // a map, or type is missing, the cast or unboxing throws outside the try, and the
                // view hears nothing.
                Map<String,Object> param = (Map<String, Object>) requestTag;
                int state = (int) param.get("type");

                // Malformed JSON or a null bean raises an exception. The catch turns it into the
                // failure callback for the matching type, plus a toast.
                try {
                    Type type = new TypeToken<MessageBeen>() {}.getType();
                    MessageBeen messageBeen = GsonUtil.getInstance().fromJson(response, type);
                    // A type other than refresh or load-more produces no callback, even when
                    // parsing succeeds.
                    if (state == MessageView.GET_MESSAGE_TYPE_REFRESH){
                        // For example, success true with status 401 reports
                        // MESSAGE_REFRESH_LIST_FAIL with the server's errMsg.
                        if (messageBeen.isSuccess() && messageBeen.getStatusCode() == 200){
                            ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_REFRESH_LIST_SUCCESS,messageBeen);
                        }else {
                            ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_REFRESH_LIST_FAIL,messageBeen.getErrMsg());
                        }
                    }else if (state == MessageView.GET_MESSAGE_TYPE_LOADMORE){
                        if (messageBeen.isSuccess() && messageBeen.getStatusCode() == 200){
                            ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_LOADMORE_LIST_SUCCESS,messageBeen);
                        }else {
                            ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_LOADMORE_LIST_FAIL,messageBeen.getErrMsg());
                        }
                    }


                } catch (Exception e) {
                    if (state == MessageView.GET_MESSAGE_TYPE_REFRESH){
                        ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_REFRESH_LIST_FAIL,e.getMessage());
                        // The view receives the exception message, which may be null, while the
                        // user sees the network_data_err string.
                        Toast.makeText(context, context.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    }else if (state == MessageView.GET_MESSAGE_TYPE_LOADMORE){
                        ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_LOADMORE_LIST_FAIL,e.getMessage());
                        Toast.makeText(context, context.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetFail(Object requestTag, String errorMsg) {
                Map<String,Object> param = (Map<String, Object>) requestTag;
                int state = (int) param.get("type");
                // Network failures follow the same type routing but show no toast.
                if (state == MessageView.GET_MESSAGE_TYPE_REFRESH){
                    ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_REFRESH_LIST_FAIL,errorMsg);
                }else if (state == MessageView.GET_MESSAGE_TYPE_LOADMORE){
                    ((MessageView)mIBaseView).getMessageListCallback(MessageView.MESSAGE_LOADMORE_LIST_FAIL,errorMsg);
                }
            }
        });
    }

    /**
     * param must carry an Integer under type, equal to GET_MESSAGE_TYPE_REFRESH or
     * GET_MESSAGE_TYPE_LOADMORE, because both callbacks route on it.
     */
    public void getMessageList(Map<String, Object> param) {
        mIBaseModel.getData(context, param, NetInterface.MESSAGE_LIST);
    }

}
