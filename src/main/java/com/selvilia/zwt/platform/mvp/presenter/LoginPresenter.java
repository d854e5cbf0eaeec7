/*
 * Logs a user in and keeps the resulting credentials. toLogin sends the employee code, transformed
 * password and device id through LoginModel. The callback first checks the raw JSON for an
 * explicit success false. It then parses LoginResponseBeen, stores the token and data key in the
 * shared preference file, and tells the LoginView the outcome. Later requests, such as the
 * user-info fetch, read those stored values.
 */
package com.selvilia.zwt.platform.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.TextUtil;
import com.selvilia.zwt.platform.been.LoginResponseBeen;
import com.selvilia.zwt.platform.mvp.ModelCallBack;
import com.selvilia.zwt.platform.mvp.model.LoginModel;
import com.selvilia.zwt.platform.mvp.view.IBaseView;
import com.selvilia.zwt.platform.mvp.view.LoginView;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends IBasePresenter {

    private Context context;

    public LoginPresenter(Context context,IBaseView iBaseView) {
        super(iBaseView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        mIBaseModel = new LoginModel(new ModelCallBack<String>() {
            @Override
            public void onNetSuccess(Object requestTag, String response) {
                // An empty body only toasts, and loginCallback is not called.
                if (TextUtils.isEmpty(response)){
                    Toast.makeText(context, "服务器没有返回任何数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (requestTag.equals(NetInterface.LOGIN)){
                    //登录成功返回 token 和  datakey 字段，不成功返回其他字段
                     Map map = GsonUtil.getInstance().fromJson(response, Map.class);
                     //如果map包含success并且map的success值为false，代表登录失败
                    if (map != null && map.containsKey("success") && !(boolean) map.get("success")){
                        // errMsg is both toasted and forwarded to the view. If the key is missing,
                        // both get null.
                        Toast.makeText(context, (String) map.get("errMsg"), Toast.LENGTH_SHORT).show();
                        ((LoginView)mIBaseView).loginCallback(LoginView.LOGIN_FAIL,(String) map.get("errMsg"));
                        return;
                    }
                    // This is reached when success is absent or true, and the same body is parsed
                    // again into the typed bean.
                    LoginResponseBeen loginResponseBeen  = GsonUtil.getInstance().fromJson(response, LoginResponseBeen.class);
                    // A response without a body object counts as failure, even when success was
                    // not false.
                    if (loginResponseBeen == null || loginResponseBeen.getBody() == null ){
                        Toast.makeText(context, "登录返回数据异常", Toast.LENGTH_SHORT).show();
                        ((LoginView)mIBaseView).loginCallback(LoginView.LOGIN_FAIL,"数据错误");
                        return;
                    }
                    // A null or empty token or data key is stored as an empty string, so the
                    // preference never holds null.
                    String token = TextUtils.isEmpty(loginResponseBeen.getBody().getToken()) ? "" : loginResponseBeen.getBody().getToken();
                    String datakey = TextUtils.isEmpty(loginResponseBeen.getBody().getDataKey()) ? "" : loginResponseBeen.getBody().getDataKey();
                    // Both values are written before the view hears LOGIN_SUCCESS, so code
                    // reacting to it can already read them.
                    SPUtil.createPrefereceFile(SPUtil.FILE_NAME,context,SPUtil.TOKEN,token);
                    SPUtil.createPrefereceFile(SPUtil.FILE_NAME,context,SPUtil.USER_DATAKEY,datakey);
                    ((LoginView)mIBaseView).loginCallback(LoginView.LOGIN_SUCCESS,loginResponseBeen);

                }
            }

            @Override
            public void onNetFail(Object requestTag, String errorMsg) {
                if (requestTag.equals(NetInterface.LOGIN)){
                    // Every transport failure shows the no-network toast, while the view receives
                    // the raw error text.
                    Toast.makeText(context, "登录失败，获取不到网络，请开启WIFI或者移动数据后再试", Toast.LENGTH_SHORT).show();
                    ((LoginView)mIBaseView).loginCallback(LoginView.LOGIN_FAIL,errorMsg);
                }
            }


        });
    }

    public void toLogin(String empCode,String password,String deviceId){
        Map<String,String> map = new HashMap<>();
        map.put("empCode", empCode);
        // Only the password is transformed, through TextUtil.StringToMD5. The other fields are
        // sent as given.
        map.put("password", TextUtil.StringToMD5(password));
        map.put("deviceId", deviceId);
        mIBaseModel.getData(context,map,NetInterface.LOGIN);
    }




}
