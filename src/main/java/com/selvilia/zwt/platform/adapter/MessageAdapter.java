/*
 * Binds message entries to rows that show the time, text, app name, an unread dot, a circle tinted
 * with the app's theme colour and the app's logo. The colour comes from the applets list JSON kept
 * in preferences, searched for the entrance whose dataKey matches the message's entrance key. The
 * logo first comes from a JSON map in preferences that maps each entrance key to a local file
 * path. On a miss, getAppImgUrl asks the server for the address, downloadImg saves the file under
 * picture/old and shows it, and the new path is added to the map so later binds load from disk.
 */
package com.selvilia.zwt.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.been.MessageBeen;
import com.selvilia.zwt.platform.view.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Held by reference; getItemCount and binding read the caller's list directly.
     */
    private List<MessageBeen.Msg> list;
    private SimpleDateFormat sdff;

    public MessageAdapter(Context context, List<MessageBeen.Msg> list) {
        super();
        this.list = list;
        this.mContext = context;
        sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_layout_new, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final MessageBeen.Msg been = list.get(position);
        // A null entry leaves the recycled holder showing its previous content and click listener.
        if (been == null) return;

        // The creation time is formatted in the device's default time zone.
        String msgTime = sdff.format(been.getCreateAt());
        holder.msgTime.setText(msgTime);
        Log.d("Message", "been.getContent() == " + been.getContent());
        holder.msgContent.setText(been.getContent());
        holder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgItemClickListener != null) {
                    mMsgItemClickListener.msgItemClick(position);
                }
            }
        });

        // getAppThemeColor can return null or an empty string when the matching entrance has no
        // colour, so the check below falls back to black.
        String themeColor = getAppThemeColor(been);//获取应用主题颜色
        if (TextUtils.isEmpty(themeColor)) {
            themeColor = "#000000";
        }
        // parseColor accepts #RRGGBB, #AARRGGBB and a few colour names; any other stored value,
        // such as #12345, throws here and is not caught.
        holder.img_layout.setImageDrawable(new ColorDrawable(Color.parseColor(themeColor)));

        //显示应用logo; a download finishing later loads only into the row that still shows this key
        holder.app_img.setTag(R.id.app_img, been.getMiniEntranceDataKey());
        String appEntryImgMapJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, mContext, SPUtil.APP_ENTRY_IMG_PATH);
        Log.d(TAG, "appEntryImgMapJson == " + appEntryImgMapJson);
        // The map is re-read from preferences on every bind, so paths saved by finished downloads
        // are picked up; a missing or empty preference parses to null, which sends the row
        // straight to the server lookup.
        Map appEntryImgMap = GsonUtil.getInstance().fromJson(appEntryImgMapJson, Map.class);
        if (appEntryImgMap == null) {
            if (!TextUtils.isEmpty(been.getMiniEntranceDataKey())) {
                getAppImgUrl(been.getMiniEntranceDataKey(), holder.app_img);
            }
        } else {
            // A key with no saved path, or an empty one, falls through to the server lookup below.
            String entryImgLocalPath = (String) appEntryImgMap.get(been.getMiniEntranceDataKey());
            if (!TextUtils.isEmpty(entryImgLocalPath)) {
                Log.d(TAG, been.getMiniEntranceName() + "    EntryImgLocalPath == " + entryImgLocalPath);
                Glide.with(mContext).load(entryImgLocalPath).into(holder.app_img);
            } else {
                if (!TextUtils.isEmpty(been.getMiniEntranceDataKey())) {
                    getAppImgUrl(been.getMiniEntranceDataKey(), holder.app_img);
                }
            }
        }

        //应用名称
        String name = been.getMiniEntranceName();
        // An empty name shows as empty, not as the name a recycled holder showed before.
        if (!TextUtils.isEmpty(name)) {
            holder.app_entry_text.setText(name);
        } else {
            holder.app_entry_text.setText("");
        }

        //消息未读时显示提示点，否则不显示
        if (been.isReaded()) {
            holder.point_view.setVisibility(View.GONE);
        } else {
            holder.point_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same request shape as the app-sort list's logo lookup but with typeKey=2, and a good reply
     * leads to a download instead of a direct load.
     */
    private void getAppImgUrl(final String fileKey, final ImageView appImg) {

        Log.d(TAG, "fileKey == " + fileKey);

        RequestParameter requestParameter = new RequestParameter();
        final Map<String, String> headerMap = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, mContext, SPUtil.TOKEN);
        headerMap.put("token", token);
        requestParameter.setHeaderMap(headerMap);
        String url = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + fileKey + "&typeKey=2";
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(mContext, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "get applet picture : " + errorMsg);
                Toast.makeText(mContext, "获取消息图片地址" + mContext.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> headerMap) {

                // Response text is read under the responseBody key of the map given to onSuccess.
                String body = headerMap.get("responseBody");
                Log.d(TAG, "get applet picture : " + body);
                try {

                    Map dataMap = GsonUtil.getInstance().fromJson(body, Map.class);
                    // A missing or non-boolean success field throws here and is handled by the
                    // catch with the data error toast.
                    boolean success = (boolean) dataMap.get("success");
                    if (success && dataMap.get("body") != null) {
                        // The address from body gets .png appended before it is handed to
                        // downloadImg with the same fileKey and image view.
                        String downloadUrl = dataMap.get("body") + ".png";
                        Log.d(TAG, "图片下载地址 == " + downloadUrl);
                        downloadImg(downloadUrl, fileKey, appImg);
                    } else {
                        // A failed reply shows a toast only when it carries errMsg; otherwise it
                        // is dropped silently.
                        if (dataMap.containsKey("errMsg")) {
                            Toast.makeText(mContext, "获取小程序入口图片失败：" + dataMap.get("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "get applet picture err : " + e.toString());
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 消息item布局
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView msgTime;
        private TextView msgContent;
        private View msgLayout;

        private TextView app_entry_text;
        private ImageView app_img;
        private CircleImageView img_layout;
        private TextView point_view;

        public ViewHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.msg_time);
            msgContent = view.findViewById(R.id.msg_content);
            msgLayout = view.findViewById(R.id.msg_layout);

            app_entry_text = view.findViewById(R.id.app_entry_text);
            app_img = view.findViewById(R.id.app_img);
            img_layout = view.findViewById(R.id.img_layout);
            point_view = view.findViewById(R.id.point_view);
        }

    }

    /**
     * 创建接口
     */
    public interface MsgItemClickListener {
        void msgItemClick(int position);
    }

    private MsgItemClickListener mMsgItemClickListener;

    public void setMsgItemClickListener(MsgItemClickListener msgItemClickListener) {
        this.mMsgItemClickListener = msgItemClickListener;
    }

    /**
     * 下载应用入口图片资源
     *
     * @param fileUrl 图片下载地址
     * @param fileKey 图片对应的fileKey
     * @param imgView 图片显示控件
     */
    private void downloadImg(final String fileUrl, final String fileKey, final ImageView imgView) {

        // Files go to <base path>/picture/old/<fileKey>.jpg; localPath is that same full path,
        // used to check for and load the file once the download finishes.
        String filePath = FileUtil.selectBasePath(mContext) + File.separator + "picture" + File.separator + "old";
        final String localPath = filePath + File.separator + fileKey + ".jpg";
        String fileName = fileKey + ".jpg";
        File dirFile = new File(filePath);
        RequestParameter parameter = new RequestParameter();
        parameter.setUrl(fileUrl);
        // downloadFile is given the directory and the file name that together make up localPath.
        OkhttpClient.downloadFile(mContext, dirFile, fileName, parameter, true, new ProgressListener() {

            // Progress is not shown.
            @Override
            public void onProgress(long bytesWritten, long contentLength) {

            }

            @Override
            public void onFinish(String body) {

                // Success is judged by the file existing at localPath; if it does not, nothing is
                // shown or cached and no message appears.
                File file = new File(localPath);
                if (file.exists()) {//文件存在

                    // Loads into the view only if its tag still holds this key, so a row rebound
                    // to another message keeps its own logo.
                    if (fileKey.equals(imgView.getTag(R.id.app_img))) {
                        Glide.with(mContext).load(localPath).into(imgView);
                    }

                    // The map is read again just before updating, so entries saved by other
                    // downloads since this one began are kept; for example {k1: path1} plus k2
                    // becomes {k1: path1, k2: path2}, and a repeated key is overwritten.
                    String appEntryImgMapJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, mContext, SPUtil.APP_ENTRY_IMG_PATH);
                    Log.d(TAG, "appEntryImgMapJson == " + appEntryImgMapJson);
                    Map map = null;
                    if (!TextUtils.isEmpty(appEntryImgMapJson)) {
                        map = GsonUtil.getInstance().fromJson(appEntryImgMapJson, Map.class);
                    } else {
                        map = new HashMap<>();
                    }
                    map.put(fileKey, localPath);
                    String mapJson = GsonUtil.getInstance().toJson(map);
                    // The whole map is written back as one JSON string under APP_ENTRY_IMG_PATH,
                    // which onBindViewHolder reads on its next pass.
                    SPUtil.createPrefereceFile(SPUtil.FILE_NAME, mContext, SPUtil.APP_ENTRY_IMG_PATH, mapJson);
                }

            }

            @Override
            public void onFail(String msg) {
                // A failed download only logs and shows a toast; the row keeps whatever image it
                // had, and the next bind tries again because no path was saved.
                Log.d(TAG, "下载失败 msg : " + msg);
                Toast.makeText(mContext, "下载图片" + mContext.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * 根据消息列表中msg具有的miniEntranceDataKey及appletList中对应的dataKey,themeColor获取应用的主题颜色
     *
     * @param been 消息
     * @return 主题颜色，默认#000000
     */
    private String getAppThemeColor(MessageBeen.Msg been) {
        // Black is returned when nothing matches or anything fails.
        String themeColor = "#000000";
        try {
            String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, mContext, SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {
            }.getType();
            // The whole applets list JSON is parsed on every call, which happens once per bound
            // row.
            AppletsListBeen allAppletsBeen = GsonUtil.getInstance().fromJson(appletsListJson, type);
            List<AppletsListBeen.AppletsBeen> allList = allAppletsBeen.getBody();
            // Every entrance of every applet is checked and the loop does not stop at a match, so
            // with duplicate keys the last match's colour wins, e.g. red then blue gives blue.
            for (int i = 0; i < allList.size(); i++) {
                AppletsListBeen.AppletsBeen appletsBeen = allList.get(i);
                List<AppletsListBeen.AppletsEntranceBeen> entranceList = appletsBeen.getProgramEntranceList();
                for (int j = 0; j < entranceList.size(); j++) {
                    AppletsListBeen.AppletsEntranceBeen entranceBeen = entranceList.get(j);
                    if (entranceBeen.getDataKey().equals(been.getMiniEntranceDataKey())) {
                        themeColor = entranceBeen.getThemeColor();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as no stored list (a null parse result), a null inner list or a
            // null dataKey, lands here and keeps the colour found so far.
            e.printStackTrace();
        }
        return themeColor;
    }
}
