/*
 * Shows a paged list of messages for one mini program, loaded from the server by the dataKey
 * passed in the Intent, with pull-to-refresh and load-more both going through addList and the page
 * field. Tapping an item slides up a detail panel built from the message and from the applets list
 * JSON kept in shared preferences: theme color, owning app key, entrance count and images. An
 * unread message is reported as read, and the reply broadcasts "refresh" back to this activity's
 * own receiver, which reloads page 0. The panel's open button finds the matching entrance in the
 * stored list and launches its .wgt package through DCUniMPSDK; if unpacking fails, the package is
 * deleted and downloaded again. The itemEnable flag is shared by the animation listeners and the
 * item click listener, and it blocks taps while the panel is moving.
 */
package com.selvilia.zwt.platform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.adapter.MessageAdapter;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.been.MessageBeen;
import com.selvilia.zwt.platform.databinding.ActivityAppsortMsgListBinding;
import com.selvilia.zwt.platform.mvp.view.MessageView;
import com.selvilia.zwt.platform.util.DesktopCornerUtil;
import com.selvilia.zwt.platform.util.LogUtil;
import com.selvilia.zwt.platform.view.OpenWgtWaitingView;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the click handler that data binding receives through setViewClick, and
 * onClick routes those clicks by view id.
 */
public class AppSortMsgListActivity  extends BaseActivity implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();

    private ActivityAppsortMsgListBinding binding;

    private MessageAdapter msgAdapter;
    /**
     * Backing list given to MessageAdapter in initView. addList, getImgUrl and the click listener
     * all read or change this same list, and the adapter is told to redraw with
     * notifyDataSetChanged after each change.
     */
    private List<MessageBeen.Msg> msgList = new ArrayList<>();
    /**
     * Zero-based page index sent as the page query parameter. Refresh and the refresh broadcast
     * reset it to 0, and load-more increments it before the request is sent.
     */
    private int page = 0;
    /**
     * Page size sent as the size query parameter, so each request asks for at most 10 messages.
     */
    private int size = 10;
    /**
     * Read from the Intent extra "dataKey" in initView. Pull-to-refresh and load-more do nothing
     * while it is empty, but the first load in onCreate does not check it.
     */
    private String dataKey;

    /**
     * Pattern "yyyy-MM-dd HH:mm:ss" is set in initView, and showMsgDetail uses it for the message
     * time.
     */
    private SimpleDateFormat sdff;

    private RefreshReceiver mRefreshReceiver;

    /**
     * The message currently shown in the detail panel, set by showMsgDetail. openApp returns at
     * once while this is still null, which is the case before any item has been tapped.
     */
    private MessageBeen.Msg detailMsgBeen;

    private TranslateAnimation msgDetailInAnimation;   // 消息详情界面显示动画
    private TranslateAnimation msgDetailOutAnimation;  // 消息详情界面消失动画

    /**
     * Both slide animations set this to false when they start and back to true when they end.
     */
    private boolean itemEnable = true; // 详情动画执行期间禁止点击item

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_appsort_msg_list);
        binding.setViewClick(this);

        // initView has to run before addList, because it reads the dataKey extra that addList puts
        // into the URL, and it creates the adapter and refresh layout setup that the response
        // callback uses.
        initView();
        addList(MessageView.GET_MESSAGE_TYPE_REFRESH, 0);
        process();
        // Registered here and unregistered in onDestroy, so reloads triggered by the broadcast
        // only happen while the activity exists.
        registerMsgBroadCast();
    }


    /**
     * Listens for the plain action "refresh", which sendNotificationToMsgList sends after a
     * message is marked read.
     */
    private void registerMsgBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");

        mRefreshReceiver = new RefreshReceiver();
        registerReceiver(mRefreshReceiver, intentFilter);
    }


    /**
     * An inner, non-static class, so it can reset the activity's page field and call addList
     * directly.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "---action == " + action);
            // The "msg" extra is only logged. Any broadcast with the "refresh" action reloads page
            // 0, whatever the extra holds.
            String msg = intent.getStringExtra("msg");
            Log.d(TAG, "---msg == " + msg);
            // 刷新数据
            page = 0;
            addList(MessageView.GET_MESSAGE_TYPE_REFRESH, page);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mRefreshReceiver);
    }



    /**
     * Sets up the list and adapter, reads the title and dataKey extras, installs the refresh and
     * load-more handlers, and builds the two 200 ms slide animations for the detail panel.
     */
    private void initView() {
        // 消息列表的适配器
        msgAdapter = new MessageAdapter(this,msgList);
        msgAdapter.setMsgItemClickListener(msgItemClickListener);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(msgAdapter);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 获取当前选择的应用程序名称
        String appletName = getIntent().getStringExtra("programName");
        // The layout's own title stays in place when the extra is missing or empty.
        if (!TextUtils.isEmpty(appletName)) {
            binding.topTitle.setText(appletName);
        }
        // 获取当前加载消息的key
        dataKey = getIntent().getStringExtra("dataKey");

        //设置 Header 为经典样式
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为经典样式
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // 设置下拉刷新的下拉区域高度
        binding.refreshLayout.setHeaderHeight(50);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Without a dataKey there is nothing to query, so the handler returns without
                // sending a request.
                if (TextUtils.isEmpty(dataKey)) {
                    return;
                }

                // Resetting page before the request makes the response replace the list instead of
                // appending to it.
                page = 0;
                addList(MessageView.GET_MESSAGE_TYPE_REFRESH, page);
            }
        });
        // 上拉加载
        binding.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                if (TextUtils.isEmpty(dataKey)) {
                    return;
                }

                // The field moves to the next page before the request, and the new value is passed
                // to addList. For example, the first load-more after a refresh requests page 1.
                page++;
                addList(MessageView.GET_MESSAGE_TYPE_LOADMORE, page);
            }
        });

        sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 顶层消息详情界面设置
        binding.layoutBgImg.setAlpha(0.1f);

        // 消息详情界面显示动画
        msgDetailInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // Slides the panel up from one of its own heights below into place, with Y going from 1 to
        // 0 relative to itself.
        msgDetailInAnimation.setDuration(200);
        // While the panel slides in, itemEnable is false, so msgItemClickListener ignores a second
        // tap until the animation ends.
        msgDetailInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                itemEnable = false;
                Log.d(TAG,"int_onAnimationStart    itemEnable = false");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemEnable = true;
                Log.d(TAG,"int_onAnimationEnd    itemEnable = true");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                itemEnable = false;
            }
        });

        // 消息详情界面消失动画
        msgDetailOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        // Slides the panel down by one of its own heights, the reverse of the in animation, over
        // the same 200 ms.
        msgDetailOutAnimation.setDuration(200);
        msgDetailOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                itemEnable = false;
                Log.d(TAG,"out_onAnimationStart    itemEnable = false");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cover is hidden only when the slide-out finishes, so it keeps catching taps
                // until the panel is gone.
                binding.coverView.setVisibility(View.GONE);
                itemEnable = true;
                Log.d(TAG,"out_onAnimationEnd    itemEnable = true");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                itemEnable = false;
            }
        });
    }

    /**
     * Sends a GET for one page of messages with the stored token as a header. The page parameter
     * hides the field of the same name, and callers pass the field's current value. getMsgType
     * decides both which refresh indicator is finished and whether the result replaces or extends
     * msgList.
     */
    private void addList(int getMsgType, int page) {

        RequestParameter requestParameter = new RequestParameter();

        Map<String,String> headers = new HashMap<>();
        // The token is read from shared preferences on every request, so a token saved elsewhere
        // is picked up by the next call.
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this,SPUtil.TOKEN);
        headers.put("token",token);
        requestParameter.setHeaderMap(headers);

        // Example: with dataKey "k1" and page 2, the URL ends in
        // ?miniProgramDataKey=k1&page=2&size=10.
        String url = NetInterface.BASE_URL + NetInterface.APP_FIND_MSG + "?miniProgramDataKey=" + dataKey + "&page=" + page + "&size=" + size;
        Log.d("AllMsgFragment","url == " + url);
        requestParameter.setUrl(url);

        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {

                Log.d("AllMsgFragment","app find msg : " + errMsg);
                // The indicator is finished before the toast, so the header or footer stops
                // spinning and shows a failed state.
                if (getMsgType == MessageView.GET_MESSAGE_TYPE_REFRESH) {
                    binding.refreshLayout.finishRefresh(false);
                }
                if (getMsgType == MessageView.GET_MESSAGE_TYPE_LOADMORE) {
                    binding.refreshLayout.finishLoadmore(false);
                }

                Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_request_fail),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {

                String resultJson = responseMap.get("responseBody");
                Log.d("AllMsgFragment","app find msg : " + resultJson);

                // The indicator is finished as a success even if parsing then fails; the parse
                // error only shows a toast.
                if (getMsgType == MessageView.GET_MESSAGE_TYPE_REFRESH) {
                    binding.refreshLayout.finishRefresh(true);
                }
                if (getMsgType == MessageView.GET_MESSAGE_TYPE_LOADMORE) {
                    binding.refreshLayout.finishLoadmore(true);
                }

                try {
                    Type type = new TypeToken<MessageBeen>() {}.getType();
                    MessageBeen msgBeen = GsonUtil.getInstance().fromJson(resultJson, type);
                    // A missing body or content throws a NullPointerException, which the catch
                    // below turns into the data error toast.
                    List<MessageBeen.Msg> list = msgBeen.getBody().getContent();

                    // A refresh that returns no items leaves the current list untouched instead of
                    // clearing it. For example, 10 shown messages stay on screen if page 0 comes
                    // back empty.
                    if (getMsgType == MessageView.GET_MESSAGE_TYPE_REFRESH && list.size() > 0) {
                        msgList.clear();
                        msgList.addAll(list);
                        msgAdapter.notifyDataSetChanged();
                    }

                    if (getMsgType == MessageView.GET_MESSAGE_TYPE_LOADMORE && list.size() > 0) {
                        msgList.addAll(list);
                        msgAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_data_err),Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                // The empty-state image and text are recalculated from msgList after every
                // response, including when parsing failed.
                if (msgList.size() == 0) {
                    binding.noDataImg.setVisibility(View.VISIBLE);
                    binding.noDataText.setVisibility(View.VISIBLE);
                } else {
                    binding.noDataImg.setVisibility(View.GONE);
                    binding.noDataText.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Starts a worker thread that sends one picture request per message. Each successful reply
     * sets the message's imgUrl and appends that message to msgList. A message whose request fails
     * is not appended.
     */
    private void getImgUrl(List<MessageBeen.Msg> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i=0; i<list.size(); i++) {

                    MessageBeen.Msg msg = list.get(i);

                    RequestParameter requestParameter = new RequestParameter();

                    Map<String,String> headers = new HashMap<>();
                    String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AppSortMsgListActivity.this,SPUtil.TOKEN);
                    headers.put("token",token);
                    requestParameter.setHeaderMap(headers);
                    requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + msg.getMiniEntranceDataKey() + "&typeKey=" + 2);

                    // The loop index is copied into an effectively final local so the anonymous
                    // callback can compare it with the last index.
                    int finalI = i;
                    OkhttpClient.asyncRequestGet(AppSortMsgListActivity.this, requestParameter, true, new RequestCallback() {
                        @Override
                        public void onFailure(String errMsg) {
                            Log.d(TAG, "get applet picture : " + errMsg);
                        }

                        @Override
                        public void onSuccess(Map<String, String> responseMap) {

                            String resultJson = responseMap.get("responseBody");
                            Log.d(TAG, "get applet picture : " + resultJson);
                            try {

                                Map resultMap = GsonUtil.getInstance().fromJson(resultJson, Map.class);
                                if ((boolean) resultMap.get("success") && resultMap.get("body") != null) {

                                    // The reply body followed by ".png" is stored as the message
                                    // image URL.
                                    String url = resultMap.get("body") + ".png";
                                    Log.d(TAG,"图片下载地址 == " + url);

                                    msg.setImgUrl(url);

                                    msgList.add(msg);

                                    // 最后一条请求返回时，通知主线程更新消息列表
                                    if (finalI == list.size()-1) {

                                        Log.d(TAG,"---handlerAdapter.sendMessage---");

                                        Message message = Message.obtain();
                                        message.what = 0;
                                        handlerAdapter.sendMessage(message);
                                    }

                                    Log.d(TAG,"---handlerAdapter.msgList.add(msg)---msgList.size == " + msgList.size());
                                } else {
                                    Log.d(TAG, "get applet picture faile");
                                }

                            } catch (Exception e) {
                                Log.d(TAG, "get applet picture err : " + e.toString());
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument Handler constructor while the activity object is being built,
     * so it is tied to that thread's looper, and handleMessage runs there. Message what 0 redraws
     * the adapter and updates the empty-state views.
     */
    public Handler handlerAdapter = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {

                Log.d(TAG,"---handlerAdapter.notifyDataSetChanged---list.size == " + msgList.size());

                msgAdapter.notifyDataSetChanged();

                if (msgList.size() == 0) {
                    binding.noDataImg.setVisibility(View.VISIBLE);
                    binding.noDataText.setVisibility(View.VISIBLE);
                } else {
                    binding.noDataImg.setVisibility(View.GONE);
                    binding.noDataText.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Ignores taps while a slide animation is running. Otherwise it shows the detail panel, and
     * for an unread message it also reports the read and lowers the badge.
     */
    private MessageAdapter.MsgItemClickListener msgItemClickListener = new MessageAdapter.MsgItemClickListener() {
        @Override
        public void msgItemClick(int position) {

            // 详情动画执行期间禁止点击item
            if (itemEnable) {
                Log.d(TAG,"itemOnClick  itemEnable == true");
                showMsgDetail(msgList.get(position));

                if (!msgList.get(position).isReaded()) {
                    changeMsgReaded(position);

                    int unReadedCount = SPUtil.getPrefereceFileKeyValueInt(SPUtil.FILE_NAME, AppSortMsgListActivity.this, SPUtil.DESK_UN_READED_COUNT);

                    // The badge is set to the stored count minus one; for example, a stored 5
                    // shows 4. The stored count itself is not written here.
                    showDiskTopUnReadedCount(unReadedCount - 1);
                }
            }
        }
    };


    /**
     * Exceptions from DesktopCornerUtil are caught and logged, so a badge failure does not
     * interrupt the item click.
     */
    private void showDiskTopUnReadedCount(int msgCount) {
        try {
            DesktopCornerUtil.setBadgeNumber(msgCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"showDiskTopUnReadedCount err : " + e.toString());
        }
    }


    /**
     * 将阅读到的消息通知后台
     * @param position
     */
    private void changeMsgReaded(int position) {

        RequestParameter requestParameter = new RequestParameter();

        Map<String,String> headers = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AppSortMsgListActivity.this,SPUtil.TOKEN);
        headers.put("token",token);
        requestParameter.setHeaderMap(headers);
        // 已读请求的参数dataKey
        String dataKey = msgList.get(position).getDataKey();
        // The message's own dataKey is added directly to the MESSAGE_READ path. This local dataKey
        // hides the field holding the mini program key.
        String url = NetInterface.BASE_URL + NetInterface.MESSAGE_READ + dataKey;
        Log.d(TAG,"readMessage url == " + url);

        requestParameter.setUrl(url);

        // Only the server is told about the read; the local item is not changed. The broadcast
        // sent on success reloads page 0, so the read state shown comes from the server.
        OkhttpClient.asyncRequestGet(AppSortMsgListActivity.this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {

                Log.d(TAG,"readMessage fail : " + errMsg);
                Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {

                String resultJson = responseMap.get("responseBody");
                Log.d(TAG,"readMessage success : " + resultJson);

                sendNotificationToMsgList(AppSortMsgListActivity.this);
            }
        });
    }

    /**
     * 发送广播，通知消息列表刷新数据
     * @param context
     */
    private void sendNotificationToMsgList(Context context) {
        // An implicit broadcast with action "refresh" and extra msg "refresh", which this
        // activity's RefreshReceiver receives while it is registered.
        Intent intent = new Intent();
        intent.setAction("refresh");
        intent.putExtra("msg", "refresh");
        context.sendBroadcast(intent);
    }



    /**
     * The close icon and the cover both hide the panel and play the slide-out. The cover does this
     * only while the panel is shown, so a tap on it at other times does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.open_app_button:
                openApp();
                break;
            case R.id.close_img:
                // The panel is marked GONE before the out animation starts. The out animation's
                // end listener then hides the cover and clears the itemEnable block.
                binding.msgDetailLayout.setVisibility(View.GONE);
                binding.msgDetailLayout.startAnimation(msgDetailOutAnimation);
                break;
            case R.id.cover_view:
                if (binding.msgDetailLayout.isShown()) {
                    binding.msgDetailLayout.setVisibility(View.GONE);
                    binding.msgDetailLayout.startAnimation(msgDetailOutAnimation);
                }
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    /**
     * 显示消息详情界面
     */
    public void showMsgDetail(MessageBeen.Msg msg) {

        // Stored so that openApp knows which entrance to launch when the open button is pressed.
        detailMsgBeen = msg;

        binding.msgDetailLayout.setVisibility(View.VISIBLE);
        binding.coverView.setVisibility(View.VISIBLE);
        // Starting the in animation also sets itemEnable to false until the slide finishes.
        binding.msgDetailLayout.startAnimation(msgDetailInAnimation);


        // The entrance icon is requested with the message's entrance dataKey and typeKey 2, and
        // loaded into appImg.
        getPicture(msg.getMiniEntranceDataKey(),binding.appImg,2);

        String color = getAppThemeColor(msg);
        // Falls back to black when the entrance's theme color is empty. Any other value must be a
        // string that Color.parseColor accepts, such as "#RRGGBB".
        if (TextUtils.isEmpty(color)) {
            color = "#000000";
        }
        GradientDrawable drawable = new GradientDrawable();
        // 画矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 设置矩形4个角的弧度
        drawable.setCornerRadius(60);
        // 设置矩形的填充颜色
        drawable.setColor(Color.parseColor(color));
        binding.appEntryImgLayout.setBackground(drawable);

        // 消息所属应用的dataKey
        String appDataKey = getAppletDataKey(detailMsgBeen);

        Log.d(TAG,"appDataKey == " + appDataKey);
        // The owning app's dataKey is used with typeKey 3 for the faint background. When no app
        // matches, the key is empty and that is what gets requested.
        getPicture(appDataKey,binding.layoutBgImg,3);

        String appLetName = "";
        if (TextUtils.isEmpty(msg.getMiniEntranceName())) {
            appLetName = "";
        } else {
            appLetName = msg.getMiniEntranceName();
        }

        binding.appEntryName.setText(appLetName);

        // SimpleDateFormat.format(Object) accepts either a Date or a Number of epoch milliseconds.
        String time = sdff.format(msg.getCreateAt());
        binding.magTime.setText(time);

        String msgContent = "";
        if (TextUtils.isEmpty(msg.getContent())) {
            msgContent = "";
        } else {
            msgContent = msg.getContent();
        }

        binding.msgContent.setText(msgContent);

        int entryCount = getAppEntryCount(appDataKey);
        // No entrances, or no matching app, disables the open button and shows the no-permission
        // text. Otherwise the button reads "打开[name]小程序 >".
        if (entryCount == 0) {
            binding.openAppButton.setEnabled(false);
            binding.openAppButton.setBackground(getDrawable(R.drawable.enable_click_bg));
            binding.openAppButton.setText("您没有权限打开小程序");

        } else {
            binding.openAppButton.setEnabled(true);
            binding.openAppButton.setBackground(getDrawable(R.drawable.open_app_bg));
            binding.openAppButton.setText("打开[" + appLetName + "]小程序 >");
        }
    }

    /**
     * Parses the stored applets list and returns how many entrances the app with the given dataKey
     * has. The scan stops at the first match. For example, if app A has 2 entrances, A's key gives
     * 2 and an unknown key gives 0. Unlike the other lookups it has no try/catch, so a parse
     * failure reaches showMsgDetail.
     */
    private int getAppEntryCount(String appDataKey) {
        int appEntryCount = 0;

        String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {}.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsListJson,type);
        List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();

        for (int i=0; i<appletsList.size(); i++) {
            if (appDataKey.equals(appletsList.get(i).getDataKey())) {
                appEntryCount = appletsList.get(i).getProgramEntranceList().size();
                break;
            }
        }

        return appEntryCount;
    }

    // 获取应用的主题色
    private String getAppThemeColor(MessageBeen.Msg msgBeen) {
        // Black is returned when the JSON cannot be parsed or no entrance matches.
        String color = "#000000";
        try {
            // 根据消息里小程序入口的dataKey在小程序列表中找到相对于的对象，使用其入口对象的颜色作为消息详情的背景颜色
            String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AppSortMsgListActivity.this,SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {}.getType();
            AppletsListBeen appletsBeen = GsonUtil.getInstance().fromJson(appletsListJson, type);
            List<AppletsListBeen.AppletsBeen> appletsList = appletsBeen.getBody();

            // Every entrance of every app is checked with no break, so if several match, the last
            // one's theme color is used.
            for (int i=0; i<appletsList.size(); i++) {
                List<AppletsListBeen.AppletsEntranceBeen> list = appletsList.get(i).getProgramEntranceList();
                for (int j=0; j<list.size(); j++) {
                    AppletsListBeen.AppletsEntranceBeen entranceBeen = list.get(j);
                    if (entranceBeen.getDataKey().equals(msgBeen.getMiniEntranceDataKey())) {
                        color = entranceBeen.getThemeColor();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }

    /**
     * Fetching an image takes two steps. First the DOWNLOAD_FILE endpoint is asked for a location,
     * and ".png" is added to the returned body. An https location is cached on disk at
     * basePath/fileKey.png: an existing file is decoded and shown at once, and a missing one is
     * downloaded by downloadHeadImg. Any other location is passed to Glide.
     */
    private void getPicture(String fileKey, ImageView imageView, int type) {

        RequestParameter requestParameter = new RequestParameter();

        Map<String,String> headers = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AppSortMsgListActivity.this,SPUtil.TOKEN);
        headers.put("token",token);
        requestParameter.setHeaderMap(headers);
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + fileKey + "&typeKey=" + type);

        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {

                Log.d(TAG, "get applet picture : " + errMsg);
                Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {

                String resultJson = responseMap.get("responseBody");
                Log.d(TAG,"get applet picture : " + resultJson);
                try {

                    Map resultMap = GsonUtil.getInstance().fromJson(resultJson, Map.class);
                    // Gson parses JSON booleans into Boolean, and the cast unboxes it. A missing
                    // "success" key therefore throws, and the catch below turns that into the data
                    // error toast.
                    if ((boolean) resultMap.get("success") && resultMap.get("body") != null) {

                        String url = resultMap.get("body") + ".png";
                        Log.d(TAG,"图片下载地址 == " + url);

                        if (url.startsWith("https")) {

                            // This is the same path that downloadHeadImg writes to, so an image
                            // downloaded once is read from disk the next time.
                            String fileSavePath = FileUtil.selectBasePath(AppSortMsgListActivity.this) + File.separator + fileKey + ".png";
                            File file = new File(fileSavePath);
                            if (!file.exists()) {
                                // 图片文件不存在，下载图片文件
                                downloadHeadImg(url,fileKey,imageView);
                            } else {
                                // 图片已下载，直接显示
                                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(fileSavePath));
                                imageView.setImageBitmap(bitmap);
                            }
                        } else {
                            Glide.with(AppSortMsgListActivity.this)
                                    .load(url)
                                    .into(imageView);
                        }

                    } else {
                        // When the server reports failure without an errMsg, no toast is shown.
                        if (resultMap.containsKey("errMsg")) {
                            Toast.makeText(AppSortMsgListActivity.this,"获取图片失败，" + resultMap.get("errMsg"),Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_data_err),Toast.LENGTH_SHORT).show();
                    Log.d(TAG,"get applet picture err : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Downloads the image into basePath with the name fileKey.png, then decodes that file into the
     * ImageView when the download finishes.
     */
    private void downloadHeadImg(String url,String fileKey,ImageView imageView) {

        String prictureFilePath = FileUtil.selectBasePath(AppSortMsgListActivity.this) + File.separator + fileKey + ".png";
        File pictureFile = new File(prictureFilePath);

        String fileName = fileKey + ".png";

        File fileSave = new File(FileUtil.selectBasePath(this));
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(url);

        OkhttpClient.downloadFile(this, fileSave, fileName, requestParameter, true, new ProgressListener() {
            @Override
            public void onProgress(long totalBytesRead, long contentLength) {
                // Progress is logged as a whole-number percent; for example, 512 of 2048 bytes
                // logs 25%.
                Log.d(TAG,"下载进度 : " + totalBytesRead * 100 / contentLength + "%");
            }

            @Override
            public void onFinish(String filePath) {

                Log.d(TAG,"下载完成");

                // The image is shown only if the expected file exists after the download finishes.
                if (pictureFile.exists()) {
                    try {
                        // 图片已下载，直接显示
                        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(prictureFilePath));
                        imageView.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.d(TAG,"下载失败 msg : " + errMsg );
                Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the stored entrance that matches the detail message and launches it. Any exception
     * ends the search without a message.
     */
    private void openApp() {
        if (detailMsgBeen == null) {
            return;
        }
        try {
            String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {}.getType();
            AppletsListBeen appletsBeen = GsonUtil.getInstance().fromJson(appletsListJson,type);
            List<AppletsListBeen.AppletsBeen> appletsList = appletsBeen.getBody();
            // 获取跳转目标页面
            for (int i=0;i<appletsList.size();i++) {
                List<AppletsListBeen.AppletsEntranceBeen> entryList = appletsList.get(i).getProgramEntranceList();
                for (int j=0;j<entryList.size();j++) {
                    AppletsListBeen.AppletsEntranceBeen entryBeen = entryList.get(j);
                    // There is no break, so every entrance whose dataKey matches leads to its own
                    // openApplet call.
                    if (entryBeen.getDataKey().equals(detailMsgBeen.getMiniEntranceDataKey())) {

                        String appletName = appletsList.get(i).getUniId();
                        String targetPagePath = TextUtils.isEmpty(entryBeen.getProgramUrl()) ? "" : entryBeen.getProgramUrl();
                        String appletShowName = entryBeen.getName();
                        // The parent app's uniId and dataKey are copied onto the entrance, because
                        // renewDownloadApp reads them back from this object if unpacking fails.
                        entryBeen.setUniId(appletName);
                        entryBeen.setParentDataKey(appletsList.get(i).getDataKey());

                        Log.d("AppletsReceiver","appletName : " + appletName + "   pagePath : " + targetPagePath);
                        openApplet(targetPagePath,appletName,appletShowName,entryBeen);

                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Asks DCUniMPSDK to unpack basePath/uniId.wgt into its run path. On success it starts the app
     * at its home page or at the given page path; on any other result it shows a toast and
     * downloads the package again.
     */
    private void openApplet(String appletTargetPagePath, String appletName,String appletShowName,AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen) {

        // Without a uniId there is no package path to build, so the user is told and nothing is
        // started.
        if (TextUtils.isEmpty(appletName)) {
            Toast.makeText(AppSortMsgListActivity.this,"获取不到小程序ID，无法打开小程序",Toast.LENGTH_SHORT).show();
            return;
        }

        LogUtil.createLogFile(AppSortMsgListActivity.this,appletName,false);

        String appletPath = FileUtil.selectBasePath(AppSortMsgListActivity.this) + File.separator + appletName + ".wgt";

        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appletName, appletPath, new ICallBack() {
            @Override
            public Object onCallBack(int code, Object pArgs) {
                // code 等于 1 时表示解压成功
                if (code == 1) {
                    try {
                        if (TextUtils.isEmpty(appletTargetPagePath)) {
                            /**
                             * 打开小程序首页，需要小程序名称和小程序的AppId名称
                             */
                            OpenWgtWaitingView.setTextView(appletShowName);
                            // setTextView is called before startApp, so OpenWgtWaitingView shows
                            // the entrance name while the app loads.
                            DCUniMPSDK.getInstance().startApp(AppSortMsgListActivity.this, appletName, OpenWgtWaitingView.class);
                        } else {
                            OpenWgtWaitingView.setTextView(appletShowName);
                            DCUniMPSDK.getInstance().startApp(AppSortMsgListActivity.this, appletName, OpenWgtWaitingView.class, appletTargetPagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(AppSortMsgListActivity.this,"小程序打开失败，正在重新下载",Toast.LENGTH_SHORT).show();
                    // 小程序打开失败，重新下载小程序程序
                    renewDownloadApp(appletsEntranceBeen);
                }

                return null;
            }
        });
    }

    /**
     * Returns the dataKey of the first app whose entrances include the message's entrance key. It
     * returns an empty string for a null message, when nothing matches, or when parsing fails.
     */
    private String getAppletDataKey(MessageBeen.Msg msgBeen) {
        if (msgBeen == null) {
            return "";
        }

        String appDataKey = "";

        try {

            String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AppSortMsgListActivity.this,SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {}.getType();
            AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsListJson,type);
            List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();

            // 查找包含该消息入口的应用的dataKey
            for (int i=0;i<appletsList.size();i++) {
                List<AppletsListBeen.AppletsEntranceBeen> entranceBeen = appletsList.get(i).getProgramEntranceList();
                boolean isCorrent = false;
                for (int j=0;j<entranceBeen.size();j++) {
                    if (entranceBeen.get(j).getDataKey().equals(msgBeen.getMiniEntranceDataKey())) {
                        appDataKey = appletsList.get(i).getDataKey();
                        isCorrent = true;
                        break;
                    }
                }

                // The flag carries the inner loop's match out, so the outer loop stops at the
                // first matching app.
                if (isCorrent) {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataKey;
    }

    /**
     * Deletes the local package file, finds the parent app through the parentDataKey that openApp
     * copied onto the entrance, and requests a new download URL built from that app's
     * versionDataKey and typeKey 4. When no parent matches, nothing further happens.
     */
    private void renewDownloadApp(AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen) {
        String appletName = appletsEntranceBeen.getUniId();
        // The same path that openApplet unpacks from, so the next launch uses the fresh download.
        String appletPath = FileUtil.selectBasePath(AppSortMsgListActivity.this) + File.separator + appletName + ".wgt";

        File file = new File(appletPath);
        if (file.exists()) {
            FileUtil.deleteFile(file);
        }

        String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, AppSortMsgListActivity.this,SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {}.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsListJson,type);
        List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();

        AppletsListBeen.AppletsBeen appletsBeen = null; // 应用实体类
        // 查找入口所属的应用
        for (int i=0;i<appletsList.size();i++) {
            AppletsListBeen.AppletsBeen bean = appletsList.get(i);
            if (bean.getDataKey().equals(appletsEntranceBeen.getParentDataKey())) {
                appletsBeen = bean;
                break;
            }
        }

        if (appletsBeen != null) {

            // 小程序app的ID
            String appletUniId = appletsBeen.getUniId();
            // 小程序的名字
            String appName = appletsBeen.getProgramName();
            // 应用列表实体类当中对应的dataKey
            String dataKey = appletsBeen.getDataKey();

            String downloadUrl = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + appletsBeen.getVersionDataKey() + "&typeKey=" +"4";
            getDownloadAppletUrl(downloadUrl,appletUniId,appName,dataKey);
        }
    }

    /**
     * Two steps again: this GET returns a body string, ".wgt" is added to it, and the result goes
     * to downloadApplet. A failure reply shows errMsg only when that key is present.
     */
    public void getDownloadAppletUrl(String url, String appletUniId, String appName, String dataKey) {

        RequestParameter requestParameter = new RequestParameter();

        Map<String,String> headers = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this,SPUtil.TOKEN);
        headers.put("token",token);
        requestParameter.setHeaderMap(headers);
        requestParameter.setUrl(url);

        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {

                Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {

                String resultJson = responseMap.get("responseBody");
                try {

                    Map resultMap = GsonUtil.getInstance().fromJson(resultJson, Map.class);
                    if ((boolean) resultMap.get("success")) {

                        String body = (String) resultMap.get("body");
                        String downloadUrl = body + ".wgt";

                        downloadApplet(downloadUrl,appletUniId,appName,dataKey);

                    } else {
                        if (resultMap.containsKey("errMsg")) {
                            Toast.makeText(AppSortMsgListActivity.this,"获取小程序下载地址失败 : " +
                                    resultMap.get("errMsg"),Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_data_err),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the package as appletUniId.wgt under basePath, the file openApplet unpacks. Finishing
     * the download only shows a toast; the app is not launched again, so the user has to press the
     * open button again.
     */
    private void downloadApplet(String downloadUrl,String appletUniId, String name, String dataKey) {

        String appPath = FileUtil.selectBasePath(this);
        File save = new File(appPath);

        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(downloadUrl);

        OkhttpClient.downloadFile(this, save, appletUniId + ".wgt", requestParameter, true,
                new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytesRead, long contentLength) {
                    }

                    @Override
                    public void onFinish(String path) {
                        Toast.makeText(AppSortMsgListActivity.this,"小程序下载完成",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        Toast.makeText(AppSortMsgListActivity.this,getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
