/*
 * Lists apps with their latest message in a RecyclerView, where each row is a map parsed from
 * JSON, so numbers arrive as Double. Binding fills in the app name, the formatted time and text of
 * the last message and an unread badge, then starts a logo lookup for the row's dataKey. The
 * lookup asks the server for the logo's address with the stored token and loads it with Glide only
 * if the image view's tag still holds the same key. Row clicks are reported by position to the
 * listener set through setAppMsgItemClickListener.
 */
package com.selvilia.zwt.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSortMsgAdapter extends RecyclerView.Adapter<AppSortMsgAdapter.ViewHolder> {

    private String TAG = getClass().getSimpleName();

    /**
     * Kept by reference, not copied: getItemCount and binding read the caller's list, so the
     * caller must notify the adapter after changing it.
     */
    private List<Map<String, Object>> list;
    private Context mContext;
    /**
     * Formats milliseconds since the epoch in the device's default time zone and locale.
     */
    private SimpleDateFormat sdff;


    public AppSortMsgAdapter(Context mContext, List<Map<String, Object>> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appsort_msg_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Map item = list.get(position);
        // A recycled holder starts empty, so a missing name, message, time or count shows as
        // such and not as the row it showed before.
        holder.appNameTextview.setText("");
        holder.lastMsgTimeTextview.setText("");
        holder.msgContentTextview.setText("");
        holder.point_view.setVisibility(View.GONE);
        //显示应用名称
        if (item.containsKey("programName") && item.get("programName") != null) {
            holder.appNameTextview.setText(String.valueOf(item.get("programName")));
        }
        if (item.containsKey("msg") && item.get("msg") != null) {
            Map msgMap = (Map) item.get("msg");
            if (msgMap.containsKey("createAt")) {//显示应用最后消息创建时间
                // createAt is read as a Double holding milliseconds and rounded to a long, e.g.
                // 1.5E12 gives 1500000000000; a value of another type fails the cast.
                long createAt = Math.round((double) msgMap.get("createAt"));
                String createTime = sdff.format(new Date(createAt));
                holder.lastMsgTimeTextview.setText(createTime);
            }
            if (msgMap.containsKey("content") && msgMap.get("content") != null){//显示消息内容
                holder.msgContentTextview.setText(String.valueOf(msgMap.get("content")));
            }
        }

        //显示应用logo图标; a late reply loads only into the row that still shows this dataKey
        holder.appImg.setTag(R.id.app_img, item.get("dataKey"));
        // The tag was set just above even when dataKey is absent, so a reply still pending for
        // this holder's earlier key no longer matches.
        if (item.containsKey("dataKey") && item.get("dataKey") != null) {

            // Every bind starts a new thread and a new request; nothing is cached, so scrolling
            // back to a row fetches its logo again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAppImgUrl(String.valueOf(item.get("dataKey")), holder.appImg);
                }
            }).start();

        }

        // position is captured at bind time, so the listener reports the index the row had when it
        // was last bound.
        holder.appMsgListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppMsgItemClickListener != null) {
                    mAppMsgItemClickListener.appMsgItemClick(position);
                }
            }
        });

        // The badge was hidden at the start of the bind, so only a non-zero count makes it
        // visible.
        if (item.containsKey("unReadCount")) {

            // The count also arrives as a Double, e.g. 3.0 becomes 3. When the key is absent, the
            // badge stays hidden.
            int unReadCount = (int) (double) item.get("unReadCount");
            if (unReadCount == 0) {//未读消息数为0不显示
                holder.point_view.setVisibility(View.GONE);
            }else {
                holder.point_view.setVisibility(View.VISIBLE);
                holder.point_view.setText(String.valueOf(unReadCount));//显示未读消息数
            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 根据dataKey获取应用/程序社区logo图片地址
     * @param fileKey 图片对应的fileKey
     * @param appImg 图片显示控件
     */
    private void getAppImgUrl(final String fileKey, final ImageView appImg) {

        // Builds a GET to the download endpoint with fileKey and typeKey=3 as query parameters and
        // the stored token as a header; the reply is JSON with success, body (the address without
        // extension) and errMsg.
        Log.d(TAG, "分类列表图片 : fileKey == " + fileKey);

        Log.d(TAG, "下载图片");
        RequestParameter requestParameter = new RequestParameter();
        final Map<String, String> headerMap = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, mContext, SPUtil.TOKEN);
        headerMap.put("token", token);
        requestParameter.setHeaderMap(headerMap);
        String url = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + fileKey + "&typeKey=3";
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(mContext, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "get applet picture : " + errorMsg);
                Toast.makeText(mContext, "获取分类列表图片地址" + mContext.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> headerMap) {

                // The response text is read from the map passed to onSuccess under the
                // responseBody key.
                String body = headerMap.get("responseBody");
                Log.d(TAG, "get applet picture : " + body);
                try {

                    Map dataMap = GsonUtil.getInstance().fromJson(body, Map.class);
                    // If success is missing or not a boolean, the cast throws and the catch below
                    // shows the data error toast.
                    boolean success = (boolean) dataMap.get("success");
                    if (success && dataMap.get("body") != null) {
                        // The returned address gets .png appended: a body of files/abc becomes
                        // files/abc.png.
                        String downloadUrl = dataMap.get("body") + ".png";
                        Log.d(TAG, "图片下载地址 == " + downloadUrl);
                        // Compares against the tag set at bind time, so a slow reply for a row
                        // that has since been rebound to another app is dropped.
                        if (fileKey.equals(appImg.getTag(R.id.app_img))) {
                            Glide.with(mContext).load(downloadUrl).into(appImg);
                        }

                    } else {
                        Toast.makeText(mContext, "获取小程序入口图片下载地址失败 : " + dataMap.get("errMsg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any parse or cast failure, including a body that is not JSON, ends here with
                    // a toast and a log entry.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "get applet picture err : " + e.toString());
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Looks up the row's views once per inflated item so that later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        //应用列表布局
        private RelativeLayout appMsgListLayout;
        private ImageView appImg;//应用logo图片
        private TextView lastMsgTimeTextview;
        private TextView appNameTextview;
        private TextView msgContentTextview;
        private TextView point_view;

        public ViewHolder(View view) {
            super(view);
            appMsgListLayout = view.findViewById(R.id.app_msg_list_layout);
            appImg = view.findViewById(R.id.app_img);
            lastMsgTimeTextview = view.findViewById(R.id.last_msg_time_textview);
            appNameTextview = view.findViewById(R.id.app_name_textview);
            msgContentTextview = view.findViewById(R.id.msg_content_textview);
            point_view = view.findViewById(R.id.point_view);

        }

    }

    /**
     * 创建接口
     */
    public interface AppMsgItemClickListener {

        void appMsgItemClick(int position);
    }

    /**
     * Null until setAppMsgItemClickListener is called; row clicks are ignored until then.
     */
    private AppMsgItemClickListener mAppMsgItemClickListener;

    public void setAppMsgItemClickListener(AppMsgItemClickListener appMsgItemClickListener) {
        this.mAppMsgItemClickListener = appMsgItemClickListener;
    }

}
