/*
 * Shows the user's message list with pull-to-refresh and paged pull-up loading, and marks a
 * message read when it is tapped. init builds a MessageAdapter over msgList and a
 * MessagePresenter. addList sends the type and page to the presenter, and the presenter's replies
 * come back through getMessageListCallback, which fills msgList and closes the refresh header or
 * footer. A refresh blocks touches on the list until that callback lets them through again.
 * Tapping an unread row opens its detail in HomeActivity, sends a read request and lowers the
 * desktop badge; when the server answers, a "refresh" action is broadcast.
 */
package com.selvilia.zwt.platform.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dcloud.android.annotation.NonNull;
import com.dcloud.android.annotation.Nullable;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.activity.HomeActivity;
import com.selvilia.zwt.platform.adapter.MessageAdapter;
import com.selvilia.zwt.platform.been.MessageBeen;
import com.selvilia.zwt.platform.databinding.FragmentAllMsgBinding;
import com.selvilia.zwt.platform.mvp.presenter.MessagePresenter;
import com.selvilia.zwt.platform.mvp.view.MessageView;
import com.selvilia.zwt.platform.util.DesktopCornerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMsgFragment extends BaseFragment implements MessageView, View.OnClickListener {
    private FragmentAllMsgBinding binding;
    private MessagePresenter mMessagePresenter;

    /**
     * msgAdapter is built over msgList, and each change to msgList in this class is followed by
     * notifyDataSetChanged so the rows shown match it.
     */
    private MessageAdapter msgAdapter;
    private String TAG = this.getClass().getSimpleName();
    private List<MessageBeen.Msg> msgList = new ArrayList<>();
    /**
     * page is the index of the last page requested: a refresh sets it to 0, a load-more adds one,
     * and a failed load-more takes that one back.
     */
    private int page = 0;
    private int size = 20;

    /**
     * One map is reused for every list request; addList clears it before putting in type and page.
     */
    private Map<String, Object> getMsgParams = new HashMap<>();

    //Type ：4 下拉刷新  Type : 5加载更多(上拉进行分页)
    public static boolean itemEnable = true;

    /**
     * Receives the tapped row's position in msgList.
     */
    private MessageAdapter.MsgItemClickListener msgItemClickListener = new MessageAdapter.MsgItemClickListener() {


        @Override
        public void msgItemClick(int position) {
            // With no rows loaded there is nothing to open, so the tap is ignored.
            if(msgList.size() == 0){
                return;
            }
            // itemEnable is static, so it is shared by every instance of this fragment; while it
            // is false, taps on rows do nothing.
            if (itemEnable){
                ((HomeActivity)getActivity()).showMsgDetail(msgList.get(position));
                // Only an unread message triggers the read request and the badge change; tapping a
                // read one just opens its detail.
                if (msgList.get(position).isReaded() == false) {
                    changeMsgReaded(position);
                    // The badge is lowered at once, before the server answers, using the count
                    // stored in preferences: a stored 3 shows 2. The stored value itself is not
                    // rewritten here.
                    int deskUnReadedCount = SPUtil.getPrefereceFileKeyValueInt(SPUtil.FILE_NAME, getActivity(), SPUtil.DESK_UN_READED_COUNT);
                    showDiskTopUnReadedCount(deskUnReadedCount - 1);
                }
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding supplies the recycler, refresh layout and no-data views used by the rest of
        // the fragment, and this fragment is set as its click handler.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_msg, container, false);
        binding.setViewClick(this);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment and its list can outlive the view; the next onCreateView builds a new
        // adapter over this same, now empty, list.
        if (msgList != null){
            msgList.clear();
        }
    }

    private void init() {
        msgAdapter = new MessageAdapter(getActivity(), msgList);
        msgAdapter.setMsgItemClickListener(msgItemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(msgAdapter);

        // Replies to presenter requests come back to this fragment through getMessageListCallback.
        mMessagePresenter = new MessagePresenter(getActivity(), this);

        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        binding.refreshLayout.setHeaderHeight(50);


        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Returning true swallows every touch on the list while the refresh runs;
                // getMessageListCallback puts in a listener that returns false once any reply
                // arrives.
                binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // addList also sets page from its argument on a refresh, so both places agree on
                // 0.
                page = 0;
                addList(GET_MESSAGE_TYPE_REFRESH, page);
            }
        });
        binding.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
               // With no rows there is no page to follow, so page is not advanced and the footer
               // closes at once.
               if (msgList.size()==0){
                   refreshlayout.finishLoadmore(true);
                   return;
               }
               // Advance first so the request asks for the next page: after pages 0 and 1 have
               // loaded, this asks for page 2.
               page++;
                addList(GET_MESSAGE_TYPE_LOADMORE, page);
            }
        });

        // First load when the view is created, made as a refresh of the page held in the field,
        // which starts at 0.
        addList(GET_MESSAGE_TYPE_REFRESH, page);

    }

    /**
     * A refresh clears the list (and the rows shown) at once and sets the page field to page, so
     * that load-more follows on from it; a load-more keeps the list so the next page is appended.
     */
    public void addList(int getMsgType, int page) {
        if (getMsgType == GET_MESSAGE_TYPE_REFRESH) {
            msgList.clear();
            msgAdapter.notifyDataSetChanged();
            this.page = page;
        }
        getMsgParams.clear();
        getMsgParams.put("type", getMsgType);
        getMsgParams.put("page", page);
        // The reply arrives later through getMessageListCallback; nothing is shown from here.
        mMessagePresenter.getMessageList(getMsgParams);
    }


    @Override
    public void getMessageListCallback(int type, Object object) {
        MessageBeen messageBeen = null;
        switch (type) {
            case MESSAGE_REFRESH_LIST_SUCCESS:
                messageBeen = (MessageBeen) object;

                // Cleared again because rows may have been added between addList's clear and this
                // reply; afterwards the list holds only the new first page.
                msgList.clear();
                binding.refreshLayout.finishRefresh(true);
                msgList.addAll(messageBeen.getBody().getContent());
                msgAdapter.notifyDataSetChanged();
                break;
            case MESSAGE_REFRESH_LIST_FAIL:
                binding.refreshLayout.finishRefresh(false);
                break;
            case MESSAGE_LOADMORE_LIST_SUCCESS:
                // The new rows are appended after those already shown.
                binding.refreshLayout.finishLoadmore(true);
                messageBeen = (MessageBeen) object;
                List<MessageBeen.Msg> content = messageBeen.getBody().getContent();
                msgList.addAll(content);
                msgAdapter.notifyDataSetChanged();
                break;
            case MESSAGE_LOADMORE_LIST_FAIL:
                // the page was not loaded: the next pull-up asks for it again
                page--;
                binding.refreshLayout.finishLoadmore(false);
                break;
        }
        // Checked after every reply, so the no-data image and text appear only when msgList ends
        // up empty, including after a failed refresh of an empty list.
        if(msgList.size() == 0){
            binding.noDataImg.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.VISIBLE);
        }else {
            binding.noDataImg.setVisibility(View.GONE);
            binding.noDataText.setVisibility(View.GONE);
        }

        // Set for every reply type, which ends the touch block that onRefresh put in place.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Sets the launcher badge; an exception from DesktopCornerUtil is caught and logged, so it
     * does not reach the caller.
     */
    private void showDiskTopUnReadedCount(int unReadedCount) {
        try {
            DesktopCornerUtil.setBadgeNumber(unReadedCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "showDiskTopUnReadedCount err : " + e.toString());
        }
    }

    /**
     * The item is marked read locally only after the server accepts the request. The item id is
     * its dataKey, appended to the URL. The reply may come after a refresh or after the fragment
     * left its activity, so it marks the message itself and uses the activity of the tap.
     */
    private void changeMsgReaded(final int position) {
        RequestParameter requestParameter = new RequestParameter();
        final MessageBeen.Msg msgBeen = msgList.get(position);
        final Context context = getActivity();

        Map<String, String> header = new HashMap<>();
        // The token stored in preferences goes into a "token" header on the read request.
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
        header.put("token", token);
        requestParameter.setHeaderMap(header);
        String msgId = msgBeen.getDataKey();
        // For a dataKey k, the URL is BASE_URL + MESSAGE_READ + k, with no separator added here.
        String url = NetInterface.BASE_URL + NetInterface.MESSAGE_READ + msgId;
        Log.d(TAG, "readMessage url == " + url);
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(getActivity(), requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "readMessage fail : " + msg);
                // The failure toast uses the captured context, and the message stays unread in the
                // list.
                Toast.makeText(context, "标记消息已读" + context.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String resultStr = map.get("responseBody");
                Log.d(TAG, "readMessage success : " + resultStr);
                msgBeen.setReaded(true);
                msgAdapter.notifyDataSetChanged();
                sendNotificationToMsgList(context);
            }
        });
    }

    /**
     * Sends an implicit broadcast with action "refresh" and extra msg = "refresh"; only receivers
     * registered for the "refresh" action get it.
     */
    private void sendNotificationToMsgList(Context context) {
        Intent intent = new Intent();
        intent.setAction("refresh");
        intent.putExtra("msg", "refresh");
        context.sendBroadcast(intent);
    }

    /**
     * On a background thread, looks up a picture for each message in list, and adds to msgList
     * each message whose lookup succeeds, with its imgUrl set.
     */
    private void getImgUrl(final List<MessageBeen.Msg> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop only starts the requests; the rows are added later, in the callbacks.
                for (int i = 0; i < list.size(); i++) {

                    final MessageBeen.Msg msg = list.get(i);

                    RequestParameter requestParameter = new RequestParameter();

                    Map<String, String> header = new HashMap<>();
                    String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
                    header.put("token", token);
                    requestParameter.setHeaderMap(header);
                    // fileKey is the message's miniEntranceDataKey, and typeKey is fixed at 2.
                    requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + msg.getMiniEntranceDataKey() + "&typeKey=2");
                    // index is copied into a final local so the callback can tell whether its
                    // reply belongs to the last message.
                    final int index = i;
                    OkhttpClient.asyncRequestGet(getActivity(), requestParameter, true, new RequestCallback() {
                        @Override
                        public void onFailure(String msg) {
                            Log.d(TAG, "get applet picture : " + msg);
                        }

                        @Override
                        public void onSuccess(Map<String, String> map) {
                            String resultStr = map.get("responseBody");
                            Log.d(TAG, "get applet picture : " + resultStr);

                            try {
                                Map<String, Object> result = GsonUtil.getInstance().fromJson(resultStr, Map.class);
                                // A reply without "success" fails the boolean cast, and a body
                                // that is not JSON fails in fromJson; both land in the catch and
                                // that message is skipped.
                                if ((boolean) result.get("success") && result.get("body") != null) {
                                    // ".png" is appended to the body string, so a body of "a/b"
                                    // gives "a/b.png".
                                    String body = result.get("body") + ".png";
                                    Log.d(TAG, "图片下载地址 == " + body);
                                    msg.setImgUrl(body);
                                    msgList.add(msg);
                                    // The handler is asked to redraw only by the reply for the
                                    // last message in list, and only if that reply succeeds; rows
                                    // added by the other replies show up with that redraw or a
                                    // later one.
                                    if (index == list.size() - 1) {
                                        Log.d(TAG, "---handlerAdapter.sendMessage---");
                                        Message message = Message.obtain();
                                        message.what = 0;
                                        handlerAdapter.sendMessage(message);
                                    }
                                    Log.d(TAG, "---handlerAdapter.msgList.add(msg)---msgList.size == " + msgList.size());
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
     * Set as the binding's click handler in onCreateView; every click routed here is ignored.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * Handler() takes the looper of the thread that creates it, so this field initialiser ties it
     * to the thread that creates the fragment, and handleMessage runs there rather than on
     * getImgUrl's worker thread.
     */
    public Handler handlerAdapter = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is the only message handled: it redraws the rows and sets the no-data views
            // the same way getMessageListCallback does.
            if (msg.what == 0) {
                Log.d(TAG, "---handlerAdapter.notifyDataSetChanged---list.size == " + msgList.size());
                msgAdapter.notifyDataSetChanged();
                if(msgList.size() == 0){
                    binding.noDataImg.setVisibility(View.VISIBLE);
                    binding.noDataText.setVisibility(View.VISIBLE);
                }else {
                    binding.noDataImg.setVisibility(View.GONE);
                    binding.noDataText.setVisibility(View.GONE);
                }
            }
        }
    };

}
