/*
 * Shows message groups, one map per group, fetched straight from the server with the user's token,
 * and opens AppSortMsgListActivity when a group is tapped. Only pull-to-refresh is offered:
 * load-more is turned off, and every request asks for page 0 with size 10. A successful refresh
 * replaces the list, adds up each group's unReadCount for the desktop badge, and stores that total
 * under the preference key that AllMsgFragment reads when a message is opened. Touches on the list
 * are blocked from the start of a refresh until its reply has been handled.
 */
package com.selvilia.zwt.platform.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.selvilia.zwt.platform.activity.AppSortMsgListActivity;
import com.selvilia.zwt.platform.adapter.AppSortMsgAdapter;
import com.selvilia.zwt.platform.databinding.FragmentAppSortMsgBinding;
import com.selvilia.zwt.platform.mvp.view.MessageView;
import com.selvilia.zwt.platform.util.DesktopCornerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSortMsgFragment extends BaseFragment{
    private static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    private FragmentAppSortMsgBinding binding;

    private AppSortMsgAdapter adapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * The map list shared with the adapter lasts as long as the fragment; it is cleared in
     * onDestroy and again in init.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private int page = 0;
    /**
     * The page size sent with every list request.
     */
    private int size = 10;
//    Type ：4 下拉刷新  Type : 5加载更多(上拉进行分页)

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_sort_msg, container, false);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (list != null){
            list.clear();
        }
    }

    private void init(){
        // Clears rows left over from an earlier view of this fragment before a new adapter is
        // built over the same list.
        if (list != null){
            list.clear();
        }
        adapter = new AppSortMsgAdapter(getActivity(), list);
        adapter.setAppMsgItemClickListener(mAppMsgItemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        binding.refreshLayout.setHeaderHeight(50);
        // With load-more turned off there is no pull-up gesture, and the onLoadmore listener below
        // does nothing.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Returning true blocks touches on the list until the reply, failed or not, puts
                // back a listener that lets them through.
                binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // Always page 0; the page argument is used only in the URL.
                addList(MessageView.GET_MESSAGE_TYPE_REFRESH, 0);
            }
        });
        binding.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
        // First load when the view is created.
        addList(MessageView.GET_MESSAGE_TYPE_REFRESH, 0);
    }

    public void addList(int getMsgType, int page){
        RequestParameter requestParameter = new RequestParameter();

        Map<String, String> header = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
        header.put("token",token);
        requestParameter.setHeaderMap(header);
        // For page 0 this gives BASE_URL + APP_SORT_MSG_LIST + "?page=0&size=10".
        String url = NetInterface.BASE_URL+NetInterface.APP_SORT_MSG_LIST+"?page="+page+"&size="+size;
        Log.d(TAG, "url == "+url);
        requestParameter.setUrl(url);
        // getMsgType is read inside the callbacks to choose whether the header or the footer is
        // closed.
        OkhttpClient.asyncRequestGet(getActivity(), requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Toast.makeText(getActivity(),"刷新列表"+getActivity().getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
                Log.d(TAG, "app sort msg list : " + msg);
                if(getMsgType == MessageView.GET_MESSAGE_TYPE_REFRESH){
                    binding.refreshLayout.finishRefresh(false);
                }
                if(getMsgType == MessageView.GET_MESSAGE_TYPE_LOADMORE){
                    binding.refreshLayout.finishLoadmore(false);
                }
                // Removing the listener ends the touch block set in onRefresh.
                binding.recyclerView.setOnTouchListener(null);
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                String resultStr = map.get("responseBody");
                Log.d(TAG, "app sort msg list : " + resultStr);
                // The header or footer is closed as successful as soon as any reply arrives,
                // before the body is checked, so a body with success false still closes it as a
                // success.
                if(getMsgType == MessageView.GET_MESSAGE_TYPE_REFRESH){
                    binding.refreshLayout.finishRefresh(true);
                }
                if(getMsgType == MessageView.GET_MESSAGE_TYPE_LOADMORE){
                    binding.refreshLayout.finishLoadmore(true);
                }

                try {
                    Map<String, Object> result = GsonUtil.getInstance().fromJson(resultStr, Map.class);
                    boolean success = false;
                    // A missing "success" key counts as failure, and the list and badge stay as
                    // they were.
                    if (result.containsKey("success")) {
                        success = (boolean) result.get("success");
                    }
                    if (success) {
                        // body is a JSON array of objects, which Gson reads as a list of maps.
                        List<Map<String, Object>> msgGroupList = (List<Map<String, Object>>) result.get("body");
                        int unReadedCount = 0;
                        if(getMsgType == MessageView.GET_MESSAGE_TYPE_REFRESH) {

                            // An empty body clears the list and hides the recycler, showing the
                            // no-data image and text instead.
                            if (msgGroupList.size() == 0) {
                                list.clear();
                                binding.noDataImg.setVisibility(View.VISIBLE);
                                binding.noDataText.setVisibility(View.VISIBLE);
                                binding.recyclerView.setVisibility(View.GONE);
                            } else {
                                list.clear();
                                list.addAll(msgGroupList);
                                adapter.notifyDataSetChanged();
                                binding.noDataImg.setVisibility(View.GONE);
                                binding.noDataText.setVisibility(View.GONE);
                                binding.recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Gson puts JSON numbers into a Map as Double, hence the cast: groups with
                        // unReadCount 2 and 3 give a total of 5. Groups without the key add
                        // nothing.
                        for (Map<String, Object> msgGroup : list) {
                            if (msgGroup.containsKey("unReadCount")) {
                                unReadedCount+=(int)((Double) msgGroup.get("unReadCount")).doubleValue();
                            }
                        }

                        // The total is stored so AllMsgFragment can lower it when a message is
                        // opened, and is then shown as the badge.
                        SPUtil.createPrefereceInt(SPUtil.FILE_NAME, getActivity(), SPUtil.DESK_UN_READED_COUNT, unReadedCount);
                        showDiskTopUnReadedCount(unReadedCount);
                    }

                } catch (Exception e) {
                    // Any parse or cast failure, such as a body that is not a list, ends here with
                    // a toast, and the badge is left as it was.
                    Toast.makeText(getActivity(),"获取小程序列表失败："+getActivity().getResources().getString(R.string.network_data_err),Toast.LENGTH_LONG).show();
                    Log.d(TAG, "获取小程序列表失败: "+e.toString());
                    e.printStackTrace();
                }
                // Runs after the try whatever its outcome, ending the touch block.
                binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });

            }
        });
    }

    /**
     * Opens AppSortMsgListActivity for the group at the tapped position in list.
     */
    private AppSortMsgAdapter.AppMsgItemClickListener mAppMsgItemClickListener = new AppSortMsgAdapter.AppMsgItemClickListener() {
        @Override
        public void appMsgItemClick(int position) {
            Map<String, Object> stringObjectMap = list.get(position);
            Intent intent = new Intent(getActivity(), AppSortMsgListActivity.class);
            // dataKey is passed only when it is present and non-null; otherwise the extra is left
            // out.
            if (stringObjectMap.containsKey("dataKey") && stringObjectMap.get("dataKey") != null) {
                String dataKey = (String) stringObjectMap.get("dataKey");
                Log.d("AllMsgFragment", "发送 dataKey == "+dataKey);
                intent.putExtra("dataKey", dataKey);
            }
            // programName is passed whenever the key exists, even if its value is null; a value
            // that is not a String would fail the cast.
            if (stringObjectMap.containsKey("programName")){
                intent.putExtra("programName", (String) stringObjectMap.get("programName"));
            }
            startActivity(intent);
        }

    };

    /**
     * Same as in AllMsgFragment: an exception from DesktopCornerUtil is logged, not rethrown.
     */
    private void showDiskTopUnReadedCount(int unReadedCount) {
        try {
            DesktopCornerUtil.setBadgeNumber(unReadedCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "showDiskTopUnReadedCount err : " + e.toString());
        }
    }

}
