/*
 * Broadcast receiver that turns a tapped notification into opening a mini program page. For the
 * action "jpush" it reads the "miniEntranceKey" extra and loads the mini program list JSON cached
 * in shared preferences. It then walks every mini program's entrance list, looking for an entry
 * whose data key equals that extra. A match launches HomeActivity in a new task, passing the mini
 * program's uniId, the page path, the display name and "from" set to "appletsReceiver".
 */
package com.selvilia.zwt.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.HomeActivity;
import com.selvilia.zwt.platform.been.AppletsListBeen;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 接收极光推送传过来的数据
 */
public class AppletsReceiver extends BroadcastReceiver {
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null){
            return;
        }
        // Any exception from the lookup lands in the catch at the end, which only logs it. A
        // failed lookup therefore launches nothing.
        try {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)){
                return;
            }
            if (action.equals("jpush")){
                String miniEntranceKey =  intent.getStringExtra("miniEntranceKey");
                Log.d(TAG, "点击通知 miniEntranceKey == " + miniEntranceKey);
                // An empty or missing key ends the broadcast here, before the cached list is read.
                if (!TextUtils.isEmpty(miniEntranceKey)){
                    String jsonApplets = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, context, SPUtil.APPLETS_LIST_JSON);
                    Log.d("AppletsReceiver", "jsonApplets == " + jsonApplets);
                    // The stored string is parsed back into AppletsListBeen. Its body holds one
                    // entry per mini program, each with its own list of program entrances.
                    Type type = new TypeToken<AppletsListBeen>() {}.getType();
                    AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(jsonApplets,type);
                    List<AppletsListBeen.AppletsBeen> list = appletsListBeen.getBody();
                    // The loops do not stop at the first match: each entrance whose data key
                    // equals the extra starts its own HomeActivity.
                    for (int i = 0; i < list.size(); i++){
                        List<AppletsListBeen.AppletsEntranceBeen> programEntranceList = list.get(i).getProgramEntranceList();
                        for (int j = 0; j < programEntranceList.size(); j++){
                            AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen = programEntranceList.get(j);
                            if (appletsEntranceBeen.getDataKey().equals(miniEntranceKey)){
                                // The mini program is identified by the outer entry's uniId, while
                                // the page path and display name come from the matched entrance.
                                String appletName = list.get(i).getUniId();
                                // A null or empty program URL is sent as "", so HomeActivity
                                // always receives a non-null pagePath.
                                String pagePath = TextUtils.isEmpty(appletsEntranceBeen.getProgramUrl()) ?
                                        "" : appletsEntranceBeen.getProgramUrl();
                                String showName = appletsEntranceBeen.getName();
                                Log.d("miniEntranceKey", "appletName : " + appletName + "   pagePath : " + pagePath);
                                Intent homeIntent = new Intent(context, HomeActivity.class);
                                // A receiver's context is not an activity, so starting one from
                                // here requires a new task.
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homeIntent.putExtra("pagePath", pagePath);
                                homeIntent.putExtra("appletName", appletName);
                                homeIntent.putExtra("showName",showName);
                                homeIntent.putExtra("from","appletsReceiver");
                                context.startActivity(homeIntent);
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            Log.e(TAG, "startHomeActivity err : "+e.toString());
        }
    }

    private void openApplet(Context context, String appletName, String pagePath, String showName) {
    }
}
