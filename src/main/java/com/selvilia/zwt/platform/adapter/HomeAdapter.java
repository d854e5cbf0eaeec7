/*
 * Drives a RecyclerView home screen with four row kinds, picked by the integer each row map holds
 * under "itemType": an image carousel, a grid of mini-program entries, a weather card and news
 * rows. Binding a carousel, grid or weather row starts fresh network or location work, and the
 * callbacks write into that row's views. For the grid, the fresh server list is compared with the
 * copy saved in preferences, which tags each app new, update or normal; then the grid is laid out,
 * colored, given icons, and packages are fetched for new and updated apps. The entry list's order
 * must match the grid's child order, because tile lookups in the color, icon, progress and click
 * code all go by index. Weather results and their status codes go to an optional
 * LocalAddressCityListener, and the city found is kept in a static field.
 */
package com.selvilia.zwt.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.obribex.lib_thread.callback.SDThreadFinishListener;
import com.obribex.lib_thread.thread.SDThreadPool;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.been.NewsBeen;
import com.selvilia.zwt.platform.util.DayUtil;
import com.selvilia.zwt.platform.util.MapLocationUtil;
import com.selvilia.zwt.platform.view.RoundBGRelativeLayout;
import com.selvilia.zwt.platform.view.RoundImageView;
import com.selvilia.zwt.platform.view.RoundRectProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list entry is a map. Its "itemType" picks the row kind. Banner and app-list maps also carry
 * a "url" to fetch from, and news maps carry a NewsBeen under "data".
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /********************GLOABL变量********************************************************************************/
    private String TAG = getClass().getSimpleName();
    /**
     * Used for inflating, preferences, toasts and Glide. refreshWeather casts it to Activity to
     * reach the UI thread, so an adapter that shows a weather row must be built with an Activity.
     */
    private Context mContext;
    /**
     * Owned by the caller. The adapter only reads it, by position and by size, and never adds,
     * removes or replaces entries.
     */
    private List<Map<String,Object>> list;
    /**
     * These four values must equal the integers stored under "itemType", because getItemViewType
     * returns that integer unchanged and onCreateViewHolder switches on it.
     */
    private final int ITEM_TYPE_BANNER = 0;                           //item类型：轮播图
    private final int ITEM_TYPE_APPLIST = 1;                          //item类型：小程序展示
    private final int ITEM_TYPE_WEATHER = 2;                          //item类型：天气
    private final int ITEM_TYPE_NEWS = 3;                             //item类型：新闻
    /**
     * Set by onCreateViewHolder to the latest app-list holder, so outside callers can reach the
     * grid through getAppListViewHolder and appProgressViewIsShow. It stays null until such a row
     * has been created.
     */
    private AppListViewHolder mAppListViewHolder;
    /**
     * Visible entries (showIndex "1") from the last fetched list, in sorted order. List index i
     * must match grid child i, since setItemBG, the download progress callback and the tile click
     * handler all look tiles up by that shared index. The same list object is cleared and refilled
     * on every refresh and never replaced.
     */
    private List<AppletsListBeen.AppletsEntranceBeen> appletsEntryList = new ArrayList<>();
    /**
     * Created lazily in renderingAppListData, before any grid tile is inflated in
     * appListViewDynamicLayout.
     */
    private LayoutInflater inflater;
    private int appListViewRowItemCount = 4;                                                    //app列表应用图标列数
    private int appItemWidth;                                                                   //app应用图标实际宽度
    private int appItemHeight;                                                                  //app应用图标实际高度
    private ModuleAdapter moduleAdapter;
    /**
     * Formats a news item's creation time as year-month-day only, in the default locale.
     */
    private SimpleDateFormat sdff;
    /**
     * Cleared at the start of every list refresh. Each finished icon download adds its path, and
     * the whole map is then saved as JSON under APP_ENTRY_IMG_PATH.
     */
    private Map<String,String> appEntryImgMap = new HashMap<>();                                //key : App图标数据ID  value : App图标本地路径

    /**
     * Static, so every adapter instance shares it. Each successful location fix overwrites it with
     * the province prefix and city suffix removed, and it is then used as the weather query city.
     */
    public static String address = "";                                                //当前所在城市
    /**
     * Rebuilt on every weather refresh. It is kept in a field only between creation and the async
     * search call.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    /**
     * Holds the most recent live weather result that had a non-null live part.
     */
    private LocalWeatherLive weatherlive;

    /**
     * Stores the context and list as given. It then sets up the thread pool listener and the icon
     * size once, from the current screen width.
     */
    public HomeAdapter(Context mContext, List<Map<String,Object>> list){
        this.mContext = mContext;
        this.list = list;
        sdff = new SimpleDateFormat("yyyy-MM-dd");
        initThreadPool();

        initAppItemWidthHeight();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case ITEM_TYPE_BANNER:                  //轮播图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_banner_layout, null);
                viewHolder = new BannerViewHolder(view);
                break;
            case ITEM_TYPE_APPLIST:                 //小程序展示
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_applist_layout_new, null);
                viewHolder = new AppListViewHolder(view);
                // A later app-list holder replaces this one, so the field always points at the
                // most recently created grid.
                mAppListViewHolder = (AppListViewHolder) viewHolder;
                break;
            case ITEM_TYPE_WEATHER:                 //天气
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_weather_layout, null);
                viewHolder = new WeatherViewHolder(view);
                break;
            case ITEM_TYPE_NEWS:                    //新闻
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_news_layout, null);
                viewHolder = new NewsViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Final so that the news click listener below can read the same map when the user clicks.
        final Map<String,Object> map = list.get(position);
        if(holder instanceof BannerViewHolder){
            renderingBannerData(map,(BannerViewHolder)holder);
        }
        if(holder instanceof AppListViewHolder){
            renderingAppListData(map,(AppListViewHolder)holder);
        }
        if(holder instanceof WeatherViewHolder){
            renderingWeatherData(map,(WeatherViewHolder)holder);
        }
        if(holder instanceof NewsViewHolder){
            // News maps must hold a NewsBeen under "data". Its createAt is passed straight to
            // SimpleDateFormat.format.
            NewsBeen newsBeen = (NewsBeen) map.get("data");
            // A null or empty picture hides the image. VISIBLE is set again in the other branch
            // because a recycled holder may still be hidden from an earlier news item.
            if(TextUtils.isEmpty(newsBeen.getPicture())){
                ((NewsViewHolder)holder).news_img.setVisibility(View.GONE);
            }else{
                ((NewsViewHolder)holder).news_img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(newsBeen.getPicture()).into(((NewsViewHolder)holder).news_img);
            }
            ((NewsViewHolder)holder).title.setText(newsBeen.getTitle());
            ((NewsViewHolder)holder).content_textview.setText(newsBeen.getContent());
            ((NewsViewHolder)holder).day_textview.setText(sdff.format(newsBeen.getCreateAt()));
            ((NewsViewHolder)holder).parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListener != null){
                        // Reads "data" from the captured map again. This is the same NewsBeen
                        // object used above.
                        mItemClickListener.itemClick(position,(NewsBeen) map.get("data"));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The object under "itemType" is cast to int, so it must be a boxed Integer; a Double or
        // String stored there would throw ClassCastException.
        return  (int)list.get(position).get("itemType");
    }

    /***
     * 渲染轮播图数据
     * @param map
     * @param holder
     */
    private void renderingBannerData(Map<String,Object> map,BannerViewHolder holder){
        // The carousel row's map gives the endpoint that returns picture URLs.
        String url = (String) map.get("url");
        refreshBanner(url,holder);
    }

    /***
     * 渲染小程序列表数据
     * @param map
     * @param holder
     */
    private void renderingAppListData(Map<String,Object> map,AppListViewHolder holder){
        // Must run before refreshAppList, because the grid builder inflates tiles through this
        // inflater.
        if(inflater == null){
            inflater = LayoutInflater.from(mContext);
        }
        String appListUrl = (String) map.get("url");
        refreshAppList(appListUrl,holder);
    }

    /***
     * 渲染天气数据
     * @param map
     * @param holder
     */
    private void renderingWeatherData(Map<String,Object> map,WeatherViewHolder holder){
        refreshWeather(holder);
    }

    /***
     * 渲染新闻数据(没有使用接口请求，所以该方法暂无用处)
     * @param map
     * @param holder
     */
    private void renderingNewsData(Map<String,Object> map,NewsViewHolder holder){

    }

    /***
     * 请求轮播图图片数据
     * @param url
     * @param holder
     */
    private void refreshBanner(String url, final BannerViewHolder holder){
        RequestParameter requestParameter = new RequestParameter();
        Map<String,String> headMap = new HashMap<>();
        // The token from preferences goes in the "token" header. The app-list, applet-URL and
        // icon-URL requests below build their headers the same way.
        headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,mContext,SPUtil.TOKEN));
        requestParameter.setHeaderMap(headMap);
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(mContext, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                Log.d(TAG,"get banner data Fail  msg == "+err);
                Toast.makeText(mContext,"获取轮播图数据失败 : "+mContext.getResources().getString(R.string.network_request_fail),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                // OkhttpClient returns the raw JSON body under the key "responseBody".
                String bodyJson = responseMap.get("responseBody");
                Log.d(TAG,"轮播图responseBody == "+bodyJson);
                try{
                    // Parsed into untyped maps, expecting the shape
                    // {"body":{"content":[{"pictureUrl":...}]}}. If any level is missing, a
                    // NullPointerException or ClassCastException is thrown and lands in the catch
                    // below as a parse failure.
                    Map<String,Object> bodyMap = GsonUtil.getInstance().fromJson(bodyJson,Map.class);
                    Map<String,Object> body = (Map<String, Object>) bodyMap.get("body");
                    List<Map<String,Object>> contentList = (List<Map<String,Object>>) body.get("content");

                    // Keeps the server's order. For example, a content array with two entries
                    // gives a two-element list, first entry first.
                    List<String> urlList = new ArrayList<>();
                    for (int i = 0; i < contentList.size(); i++) {
                        String imgUrl = (String) contentList.get(i).get("pictureUrl");
                        urlList.add(imgUrl);
                    }
                    showBannerImg(urlList,holder);
                }catch (Exception e){
                    Toast.makeText(mContext,"解析轮播图接口失败："+mContext.getResources().getString(R.string.network_data_err),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 展示轮播图的图片
     * @param imgUrlList
     * @param holder
     */
    private void showBannerImg(List<String> imgUrlList, BannerViewHolder holder){
        //设置图片加载器（圆角）
        holder.banner.setImageLoader(new GlideImageLoader(ScreenUtil.dip2px(mContext,3)));
        holder.banner.setImages(imgUrlList);
        // Each slide stays on screen for 3000 ms. Loader, images and delay are all set before
        // start(), so the carousel runs with this configuration.
        holder.banner.setDelayTime(3000);
        holder.banner.start();
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    private void downLoadBannerPicture(List<String> urlList, BannerViewHolder holder){

    }

    /***
     * 圆角
     */
    public class GlideImageLoader extends ImageLoader {
        /**
         * Corner radius in pixels, already converted from dp by the caller (3 dp in
         * showBannerImg).
         */
        private float radius;
        public GlideImageLoader(float radius) {
            this.radius = radius;
        }
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
        @Override
        public ImageView createImageView(Context context) {
            RoundImageView roundImageView = new RoundImageView(context);
            roundImageView.setImageViewRadius(context, radius);
            return roundImageView;
        }
    }





    /***
     * 请求APP列表数据
     * @param url
     * @param holder
     */
    private void refreshAppList(String url, final AppListViewHolder holder){
        RequestParameter param = new RequestParameter();
        Map<String,String> headMap = new HashMap<>();
        headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,mContext,SPUtil.TOKEN));
        param.setHeaderMap(headMap);
        param.setUrl(url);
        OkhttpClient.asyncRequestGet(mContext, param, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                Toast.makeText(mContext,"获取小程序列表失败："+mContext.getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
                Log.d(TAG,"get app list data fail err : "+err);
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                try{
                    String responseBody = responseMap.get("responseBody");
                    Log.d(TAG,"小程序列表JSON : "+responseBody);
                    // A TypeToken is needed so Gson builds AppletsListBeen with its nested generic
                    // lists typed, rather than plain maps.
                    Type type = new TypeToken<AppletsListBeen>(){}.getType();
                    AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(responseBody,type);
                    // Despite its name, this list gets every server app, including "normal" ones.
                    // downLoadApp needs all of them to build the grid, and only
                    // checkAppletsVersion skips the normal ones.
                    List<Map<String,Object>> needDownLoadAppsList = new ArrayList<>();

                    AppletsListBeen localAppletBeen = null;
                    int localAppsCount = 0;
                    // Holds the list saved by the previous successful refresh. If nothing is
                    // saved, localAppletBeen stays null and localAppsCount stays 0, so the inner
                    // loop never runs and every app is tagged "new".
                    String localJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,mContext,SPUtil.APPLETS_LIST_JSON);
                    if(!TextUtils.isEmpty(localJson)){
                        localAppletBeen = GsonUtil.getInstance().fromJson(localJson,type);
                        localAppsCount = localAppletBeen.getBody().size();
                    }

                    // The fresh JSON is saved before the comparison. The next refresh therefore
                    // compares against this response, and forgetAppletVersion edits this stored
                    // copy when a package download fails.
                    SPUtil.createPrefereceFile(SPUtil.FILE_NAME,mContext,SPUtil.APPLETS_LIST_JSON,responseBody);
                    int appCount = appletsListBeen.getBody().size();
                    // Apps are matched on dataKey. A match with the same versionDataKey is
                    // "normal", a different one is "update", and continue outer skips the "new"
                    // branch. With no match the app is "new". Example: local {A v1, B v1} and
                    // server {A v2, B v1, C v1} give A update, B normal, C new.
                    outer:
                            for (int i = 0; i < appCount; i++) {
                        AppletsListBeen.AppletsBeen webAppBeen = appletsListBeen.getBody().get(i);
                        for (int j = 0; j < localAppsCount; j++) {
                            AppletsListBeen.AppletsBeen locAppBeen = localAppletBeen.getBody().get(j);
                            if(webAppBeen.getDataKey().equals(locAppBeen.getDataKey())){
                                if(!webAppBeen.getVersionDataKey().equals(locAppBeen.getVersionDataKey())){
                                    Map<String,Object> map = new HashMap<>();
                                    map.put("type","update");
                                    map.put("app",webAppBeen);
                                    needDownLoadAppsList.add(map);
                                }else{
                                    Map<String,Object> map = new HashMap<>();
                                    map.put("type","normal");
                                    map.put("app",webAppBeen);
                                    needDownLoadAppsList.add(map);
                                }
                                continue outer;
                            }
                        }
                        Map<String,Object> map = new HashMap<>();
                        map.put("type","new");
                        map.put("app",webAppBeen);
                        needDownLoadAppsList.add(map);
                    }
                    // Only reached if parsing, saving and tagging all complete. Any exception on
                    // the way skips the whole grid refresh.
                    downLoadApp(needDownLoadAppsList,holder);
                }catch (Exception e){
                    // Any exception in the parse or compare steps ends here. The exception is
                    // neither logged nor rethrown.
                    Toast.makeText(mContext,"获取小程序列表"+ mContext.getResources().getString(R.string.network_data_err),Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /***
     * 下载小程序
     * @param list
     */
    private void downLoadApp(List<Map<String, Object>> list, AppListViewHolder holder) {
        // Both are cleared first, so entries and icon paths from an earlier refresh do not stay
        // behind.
        appletsEntryList.clear();
        appEntryImgMap.clear();
        for (Map<String,Object> appMap : list) {
            AppletsListBeen.AppletsBeen appBeen = (AppletsListBeen.AppletsBeen) appMap.get("app");
            List<AppletsListBeen.AppletsEntranceBeen> entranceList = appBeen.getProgramEntranceList();
            for (AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen : entranceList) {
                // Each entry records its parent app's dataKey and uniId. The package progress
                // callback finds an app's tiles through this parentDataKey.
                appletsEntranceBeen.setParentDataKey(appBeen.getDataKey());
                appletsEntranceBeen.setUniId(appBeen.getUniId());
                // Only entries whose showIndex is exactly "1" become tiles. Tiles are inflated
                // only from entries in this list.
                if(appletsEntranceBeen.getShowIndex().equals("1")){
                    appletsEntryList.add(appletsEntranceBeen);
                }
            }
        }

        // Uses AppletsEntranceBeen's natural ordering. The sorted order becomes the grid order,
        // and the grid order is the index every tile lookup uses.
        Collections.sort(appletsEntryList);
        for (int i = 0; i < appletsEntryList.size(); i++) {
            Log.d("appName","appName : "+ appletsEntryList.get(i).getName());
        }


        // The grid is rebuilt only when the tile count changes. With the same count, the old tiles
        // stay and only their color, name and icon are refreshed. Their click handlers still work,
        // because they read the same list object, now refilled.
        if(holder.app_list_layout.getChildCount()!=appletsEntryList.size())
            appListViewDynamicLayout(appletsEntryList,holder);
        setItemBG(appletsEntryList,holder);
        downLoadPicture(appletsEntryList,holder);
        checkAppletsVersion(list,holder);
    }


    /***
     * 动态调整AppListViewLayout的布局
     * @param appEntryList  小程序入口列表
     * @param holder
     */
    private void appListViewDynamicLayout(final List<AppletsListBeen.AppletsEntranceBeen> appEntryList, AppListViewHolder holder) {
        GridLayout app_list_layout = holder.app_list_layout;
        // Old tiles are removed first, so child indexes restart at 0 and match the list indexes
        // again.
        app_list_layout.removeAllViews();
        int gridLayoutPadding = ScreenUtil.dip2px(mContext,10);
        int gridItemMaxLeftMargin = ScreenUtil.dip2px(mContext,10);

        int gridLayoutWidth = ScreenUtil.getScreenWidth(mContext) - gridLayoutPadding*2;
        int gridItemWidth = (gridLayoutWidth - (appListViewRowItemCount-1)*gridItemMaxLeftMargin)/appListViewRowItemCount;

        // Rounds the row count up. For example, 6 entries give 6/4 + 1 = 2 rows, and 8 entries
        // give exactly 2.
        int totalRow = 0;
        if(appEntryList.size()%appListViewRowItemCount == 0){
            totalRow = appEntryList.size()/appListViewRowItemCount;
        }else{
            totalRow = appEntryList.size()/appListViewRowItemCount+1;
        }
        int gridLayoutHeight = gridItemWidth*totalRow + (totalRow-1)*ScreenUtil.dip2px(mContext,10);
        ViewGroup.LayoutParams layoutParams = app_list_layout.getLayoutParams();
        layoutParams.height = gridLayoutHeight;
        layoutParams.width = gridItemWidth*4 + gridItemMaxLeftMargin*(appListViewRowItemCount-1);
        app_list_layout.setLayoutParams(layoutParams);
        //如果列表里面的App个数大于3个时，图标排列方式为，右对齐（应用从左向右依次排列，新增应用时将前一个应用挤到右侧），左对齐（第一个应用开始，依次从左到右排列）
        if(appEntryList.size() > 3){
            layoutParams.width = ScreenUtil.getScreenWidth(mContext) - gridLayoutPadding*2;
        }else{
            //对齐方式为左对齐（从第一个应用开始依次向右侧排列）
            layoutParams.width = appEntryList.size()*gridItemWidth + (appEntryList.size()-1)*gridItemMaxLeftMargin;
        }
        app_list_layout.setLayoutParams(layoutParams);
        app_list_layout.setColumnCount(appListViewRowItemCount);

        //创建应用图标
        for (int i = 0; i < appEntryList.size(); i++) {
            // The caller already keeps only showIndex "1" entries, so each index i gets a tile and
            // grid child i stays aligned with list index i.
            if(appEntryList.get(i).getShowIndex().equals("1")){
                final RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_module_layout, null);
                // Runs after the tile is first laid out. It gives the round background child the
                // tile's measured height, then removes itself, so it runs only once per tile.
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RoundBGRelativeLayout childLayout = (RoundBGRelativeLayout) itemView.getChildAt(0);
                        ViewGroup.LayoutParams l = childLayout.getLayoutParams();
                        l.height = itemView.getHeight();
                        ViewGroup.LayoutParams layoutParams = childLayout.getLayoutParams();
                        ((RelativeLayout.LayoutParams) layoutParams).height = l.height;
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                // Copies the loop index into a final local so the click listener can capture it.
                final int itemIndex = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAppListItemClickListener != null){
                            Log.d("gridLayout","点击了" +itemIndex+"项");
                            // The entry is looked up when the click happens, not when the tile is
                            // built. After a same-size refresh, a tile therefore reports whatever
                            // entry now sits at its index.
                            AppletsListBeen.AppletsEntranceBeen entranceBeen = appEntryList.get(itemIndex);
                            mAppListItemClickListener.appListItemClick(itemIndex,entranceBeen);
                        }
                    }
                });

                // A width and height of 0 with weight 1.0 on both specs lets GridLayout share the
                // space evenly between cells. The row is i/4 and the column is i%4; for example, i
                // = 5 lands in row 1, column 1.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = 0;
                params.height = 0;
                params.rowSpec = GridLayout.spec(i/appListViewRowItemCount,1.0F);
                params.columnSpec = GridLayout.spec(i%appListViewRowItemCount,1.0F);
                // These margins are raw pixels, not dp, so the gap between tiles looks smaller on
                // denser screens.
                params.setMargins(10,5,10,5);
                app_list_layout.addView(itemView, params);
            }
        }
    }

    /**
     * Splits the screen into four columns with five 10 dp gaps, and keeps the result square. On a
     * 1080 px screen with 10 dp = 30 px this gives (1080 - 150)/4 = 232 px.
     */
    private  void initAppItemWidthHeight(){
        int availableSpace = ScreenUtil.getScreenWidth(mContext) - (appListViewRowItemCount+1)*ScreenUtil.dip2px(mContext,10);
        appItemWidth = availableSpace/appListViewRowItemCount;
        appItemHeight = appItemWidth;         //为了长宽一致
    }

    /**
     * Called with the tapped tile's index and the entry shown there, only if a listener is set.
     */
    public interface AppListItemClickListener{
        void appListItemClick(int position, AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen);
    }
    private AppListItemClickListener mAppListItemClickListener;
    public void setAppListItemClickListener(AppListItemClickListener listener){
        this.mAppListItemClickListener = listener;
    }

    /**
     * Called when a news row is tapped, with the bound position and its NewsBeen.
     */
    public interface ItemClickListener{
        void itemClick(int position,NewsBeen newsBeen);
    }
    private ItemClickListener mItemClickListener;
    public void setItemClickListener(ItemClickListener listener){
        this.mItemClickListener = listener;
    }

    /***
     * 设置每个图标的背景色
     * @param appEntryList  小程序入口数据model
     * @param holder
     */
    private void setItemBG(final List<AppletsListBeen.AppletsEntranceBeen> appEntryList, AppListViewHolder holder) {
        GridLayout app_list_layout = holder.app_list_layout;
        for (int i = 0; i < appEntryList.size(); i++) {
            final AppletsListBeen.AppletsEntranceBeen bean = appEntryList.get(i);
            final RelativeLayout childAt = (RelativeLayout) app_list_layout.getChildAt(i);
            RoundBGRelativeLayout round_relative_layout = (RoundBGRelativeLayout) childAt.getChildAt(0);
            // The theme color string goes to RoundBGRelativeLayout as given. An empty or null
            // value falls back to the fixed orange hex "#FFA500".
            if(!TextUtils.isEmpty(bean.getThemeColor())){
                round_relative_layout.setBGBackGroundColor(bean.getThemeColor());
            }else{
                round_relative_layout.setBGBackGroundColor("#FFA500");
            }
            RelativeLayout upContainer = (RelativeLayout) round_relative_layout.getChildAt(0);
            TextView appNameTextView = (TextView) upContainer.getChildAt(1);
            appNameTextView.setText(bean.getName());
        }
    }

    /***
     * 检测小程序版本(判断是否需要进行更新)
     * @param list
     */
    private void checkAppletsVersion(List<Map<String, Object>> list, AppListViewHolder holder) {
        for (Map<String,Object> map : list) {
            String type = (String) map.get("type");
            AppletsListBeen.AppletsBeen appletsBeen = (AppletsListBeen.AppletsBeen) map.get("app");
            if(!type.equals("normal")){
                String downLoadUrl = NetInterface.BASE_URL+NetInterface.DOWNLOAD_FILE+"?fileKey="+appletsBeen.getVersionDataKey()+"&typeKey=4";
                Log.d("downloadUrl","adapter downloadUrl == "+downLoadUrl);
                getDownloadAppletUrl(downLoadUrl,appletsBeen.getUniId(),appletsBeen.getProgramName(),appletsBeen.getDataKey(),holder);
            }
        }
    }

    /***
     * 获取下载小程序和项目文件的下载地址
     * @param url           获取下载文件地址的url
     * @param appletUniId   appId
     * @param appName       appName 图标名称
     */
    public void getDownloadAppletUrl(String url, String appletUniId, String appName, final String dataKey, final AppListViewHolder holder){
        RequestParameter param = new RequestParameter();
        Map<String,String> headMap = new HashMap<>();
        headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,mContext,SPUtil.TOKEN));
        param.setHeaderMap(headMap);
        param.setUrl(url);
        OkhttpClient.asyncRequestGet(mContext, param, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                // Clears the saved version key, so the next list refresh tags this app "update"
                // and tries the download again.
                forgetAppletVersion(dataKey);
                Toast.makeText(mContext,"获取小程序下载地址"+mContext.getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                String bodyJson = responseMap.get("responseBody");
                try{
                    Map<String,Object> bodyMap = GsonUtil.getInstance().fromJson(bodyJson,Map.class);
                    // The cast unboxes the Boolean that Gson produced. A missing "success" field
                    // throws, and the catch below handles it.
                    boolean isSuccess = (boolean) bodyMap.get("success");
                    if(isSuccess){
                        // The body value is turned into text and gets ".wgt" appended. For
                        // example, a body of "files/abc" gives "files/abc.wgt".
                        String downLoadUrl = bodyMap.get("body")+".wgt";
                        downloadApplet(downLoadUrl,appletUniId,appName,dataKey,holder);
                    }else{
                        if(bodyMap.containsKey("errMsg")){
                            Toast.makeText(mContext,"获取小程序下载地址失败"+bodyMap.get("errMsg"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(mContext,"获取小程序下载地址失败:"+mContext.getResources().getString(R.string.network_data_err),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 下载小程序文件
     * @param downLoadUrl   小程序包下载地址
     * @param appletUniId   小程序uniId
     * @param appName       小程序名称
     * @param dataKey       小程序图标dataKey
     * @param holder
     */
    private void downloadApplet(String downLoadUrl, String appletUniId, String appName, final String dataKey, final AppListViewHolder holder) {
        //分配小程序文件存放路径
        String basePath = FileUtil.selectBasePath(mContext);
        File appletFile = new File(basePath);
        RequestParameter param = new RequestParameter();
        param.setUrl(downLoadUrl);
        // A one-element array, so the anonymous listener can update it. Tiles are redrawn only
        // when the whole-number percentage changes.
        final float[] lastProgress = {0};
        OkhttpClient.downloadFile(mContext, appletFile, appletUniId+".wgt", param, true, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                // The multiplication and division happen in long before the result becomes a
                // float, so the value is a whole percent. For example, 512 of 2048 bytes gives
                // 51200/2048 = 25.0.
                float currentProgress = bytesRead * 100L / contentLength;
                if(currentProgress!=lastProgress[0]){
                    //如果下载进度是100，则将进度条移除
                    for (int i = 0; i < appletsEntryList.size(); i++) {
                        AppletsListBeen.AppletsEntranceBeen entranceBeen = appletsEntryList.get(i);
                        if(entranceBeen.getParentDataKey().equals(dataKey)){
                            RelativeLayout relativeLayout = (RelativeLayout) holder.app_list_layout.getChildAt(i);
                            RoundBGRelativeLayout round_relative_layout = (RoundBGRelativeLayout) relativeLayout.getChildAt(0);
                            RoundRectProgressView round_rect_progress = (RoundRectProgressView) relativeLayout.getChildAt(1);
                            // At 100 the bar gets its final value and is then hidden. Below 100 it
                            // is made visible again first, because a tile may have been hidden
                            // earlier.
                            if(currentProgress>=100){
                                round_rect_progress.setProgress((int)currentProgress);
                                round_rect_progress.setVisibility(View.GONE);
                            }else{
                                round_rect_progress.setVisibility(View.VISIBLE);
                                round_rect_progress.setProgress((int)currentProgress);
                            }
                        }
                    }
                }
                lastProgress[0] = currentProgress;
            }

            @Override
            public void onFinish(String msg) {

            }

            @Override
            public void onFail(String err) {
                forgetAppletVersion(dataKey);
            }
        });
    }

    /***
     * 小程序包没有下载下来: 本地小程序列表中清空它的versionDataKey, 下次获取列表时判为update, 重新下载
     * @param dataKey   小程序dataKey
     */
    private void forgetAppletVersion(String dataKey){
        Type type = new TypeToken<AppletsListBeen>(){}.getType();
        AppletsListBeen localAppletBeen = GsonUtil.getInstance().fromJson(SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,mContext,SPUtil.APPLETS_LIST_JSON),type);
        if(localAppletBeen == null){
            return;
        }
        for (AppletsListBeen.AppletsBeen appBeen : localAppletBeen.getBody()) {
            if(appBeen.getDataKey().equals(dataKey)){
                appBeen.setVersionDataKey("");
            }
        }
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME,mContext,SPUtil.APPLETS_LIST_JSON,GsonUtil.getInstance().toJson(localAppletBeen));
    }

    /***
     * 下载图标
     * @param list  小程序入口集合
     * @param holder
     */
    private void downLoadPicture(List<AppletsListBeen.AppletsEntranceBeen> list, AppListViewHolder holder){
        for (int i = 0; i < list.size(); i++) {
            AppletsListBeen.AppletsEntranceBeen entranceBeen = list.get(i);
            // "picture" is the only requestType that getFileDownloadUrl acts on.
            getFileDownloadUrl(entranceBeen.getDataKey(),"picture",i,holder);
        }
    }

    /***
     * 获取小程序入口图片下载地址
     * @param dataKey       小程序图标dataKey
     * @param requestType   请求数据的类型 picture : 图标
     * @param pos           小程序entry的position
     * @param holder
     */
    private void getFileDownloadUrl(final String dataKey, final String requestType, final int pos, final AppListViewHolder holder){
        final RequestParameter param = new RequestParameter();
        Map<String,String> headMap = new HashMap<>();
        headMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME,mContext,SPUtil.TOKEN));
        param.setHeaderMap(headMap);
        param.setUrl(NetInterface.BASE_URL+ NetInterface.DOWNLOAD_FILE+"?fileKey="+dataKey+"&typeKey=2");
        OkhttpClient.asyncRequestGet(mContext, param, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                Toast.makeText(mContext,"获取小程序下载地址"+mContext.getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
                Log.d(TAG,"get file download url err : "+err);
            }

            @Override
            public void onSuccess(Map<String, String> responseMap) {
                String bodyJson = responseMap.get("responseBody");
                // A response for any other requestType is read but otherwise ignored.
                if(requestType.equals("picture")){
                    try{
                        Map<String,Object> bodyMap = GsonUtil.getInstance().fromJson(bodyJson, Map.class);
                        // The Boolean cast needs a "success" field. If it is missing, the
                        // exception is handled by the catch below.
                        boolean isSuccess = (boolean) bodyMap.get("success");
                        if(isSuccess){
                            String imgUrl = bodyMap.get("body")+".png";
                            Log.d(TAG,"imgUrl == "+imgUrl);
                            downloadImg(dataKey,imgUrl,pos,holder);
                        }else{
                            if(bodyMap.containsKey("errMsg")){
                                Toast.makeText(mContext,"获取小程序入口图片下载地址失败: "+bodyMap.get("errMsg"),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        Toast.makeText(mContext,"获取小程序入口图片下载地址失败 : "+mContext.getResources().getString(R.string.network_data_err),Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 下载图标
     * @param dataKey   小程序图标dataKey
     * @param imgUrl    图标下载链接
     * @param pos       App图标的位置
     * @param holder
     */
    private void downloadImg(final String dataKey, String imgUrl, final int pos, final  AppListViewHolder holder){

        final String newFilePathBase = FileUtil.selectBasePath(mContext)+ File.separator+ "picture"+File.separator+"new";
        final String newFilePath = newFilePathBase+File.separator+dataKey+".jpg";
        final String oldFilePathBase = FileUtil.selectBasePath(mContext)+ File.separator+ "picture"+File.separator+"old";
        final String oldFilePath = oldFilePathBase+File.separator+dataKey+".jpg";
        // Only the old folder is created here. The new folder is passed as the target directory to
        // OkhttpClient.downloadFile.
        File dirFile = new File(oldFilePathBase);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        String fileName = dataKey+".jpg";
        File newFileDir = new File(newFilePathBase);
        RequestParameter param = new RequestParameter();
        param.setUrl(imgUrl);
        OkhttpClient.downloadFile(mContext, newFileDir, fileName, param, true, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {

            }

            @Override
            public void onFinish(String msg) {
                File oldFile = new File(oldFilePath);
                File newFile = new File(newFilePath);
                if(oldFile.exists()){
                    String newFileMD5 = FileUtil.getFileMD5(newFilePath);
                    String oldFileMD5 = FileUtil.getFileMD5(oldFilePath);
                    if(!TextUtils.isEmpty(newFileMD5)&&!TextUtils.isEmpty(oldFileMD5)){
                        if(newFileMD5.equals(oldFileMD5)){
                            FileUtil.deleteFile(newFile);
                            showImg(oldFile,pos,holder);
                        }else{
                            FileUtil.deleteFile(oldFile);
                            FileUtil.copyFile(newFile.getPath(), oldFile.getPath());
                            showImg(oldFile,pos,holder);
                        }
                    }else{
                        FileUtil.deleteFile(oldFile);
                        FileUtil.copyFile(newFile.getPath(), oldFile.getPath());
                        showImg(oldFile,pos,holder);
                    }
                }else{
                    FileUtil.copyFile(newFile.getPath(), oldFile.getPath());
                    FileUtil.deleteFile(newFile);
                    showImg(oldFile,pos,holder);
                }
                // Records the shown path under dataKey and saves the whole map. The saved JSON
                // grows by one entry with each icon download that finishes during this refresh.
                appEntryImgMap.put(dataKey,oldFile.getPath());
                String json = GsonUtil.getInstance().toJson(appEntryImgMap);
                SPUtil.createPrefereceFile(SPUtil.FILE_NAME,mContext,SPUtil.APP_ENTRY_IMG_PATH,json);
            }

            @Override
            public void onFail(String err) {
                Log.d(TAG,"下载失败 msg : "+err);
                Toast.makeText(mContext,"获取图片"+mContext.getResources().getString(R.string.network_request_fail),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * 显示图片Bitmap
     * @param file  图片文件
     * @param pos   绑定的position
     * @param holder    view的holder
     */
    private void showImg(File file, final int pos, final AppListViewHolder holder){
        RelativeLayout relativeLayout = (RelativeLayout) holder.app_list_layout.getChildAt(pos);
        RoundBGRelativeLayout roundLayout = (RoundBGRelativeLayout) relativeLayout.getChildAt(0);
        RelativeLayout upContainer = (RelativeLayout) roundLayout.getChildAt(0);
        RelativeLayout appImgContainer = (RelativeLayout) upContainer.getChildAt(0);
        ImageView app_img = (ImageView) appImgContainer.getChildAt(0);

        if(mContext != null){
            // Decodes the whole file into a Bitmap on the calling thread, and try-with-resources
            // closes the stream. A file that cannot be decoded gives a null Bitmap, which clears
            // the image; an IOException is printed and the image stays as it was.
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                final Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                app_img.setImageBitmap(bitmap);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /***
     * 刷新天气信息
     * @param holder
     */
    private void refreshWeather(final WeatherViewHolder holder){
        MapLocationUtil.getLocation(mContext, false, new MapLocationUtil.LocationCallBack() {
            @Override
            public void callBack(final Map<String, Object> map) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null map, or a map with no "code", ends the refresh without calling
                        // the listener. A non-zero code reports failure with searchCode -1 and
                        // stops.
                        if (map != null && map.containsKey("code")) {
                            final int code = (int) map.get("code");
                            if (code != 0) {
                                if (mLocalAddressCityListener != null) {
                                    mLocalAddressCityListener.localCity("", code, -1);
                                }
                                return;
                            }
                            // Example: "浙江省杭州市西湖区" is first cut before the last "市", giving
                            // "浙江省杭州", and then after the first "省", giving "杭州".
                            address = (String) map.get("address");
                            if (address.contains("市")) {
                                address = address.substring(0, address.lastIndexOf("市"));
                            }
                            if (address.contains("省")) {
                                address = address.substring(address.indexOf("省") + 1);
                            }
                            Log.d(TAG, "address == " + address);

                            // A live (current) weather query by city name. The forecast callback
                            // below is left empty.
                            mquery = new WeatherSearchQuery(address, WeatherSearchQuery.WEATHER_TYPE_LIVE);
                            mweathersearch = new WeatherSearch(mContext);
                            mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                                @Override
                                public void onWeatherLiveSearched(final LocalWeatherLiveResult weatherLiveResult, final int weatherCode) {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 1000 with a non-null live result fills the
                                            // card. Every other outcome calls the listener with an
                                            // empty city and the codes received.
                                            if (weatherCode == 1000) {
                                                if (weatherLiveResult != null&&weatherLiveResult.getLiveResult() != null) {
                                                    weatherlive = weatherLiveResult.getLiveResult();
                                                    String city = weatherlive.getCity();
                                                    Log.d(TAG,"city == "+city);
                                                    // Reports the city from the weather service, not the
                                                    // stripped address. The location code passed along
                                                    // here is always 0, since non-zero codes returned
                                                    // earlier.
                                                    if(mLocalAddressCityListener != null && !TextUtils.isEmpty(city)){
                                                        mLocalAddressCityListener.localCity(city,code,weatherCode);
                                                    }
                                                    //天气情况
                                                    String weather = "";
                                                    // A null weather text becomes an empty string, so
                                                    // refreshBackground later falls through to the sunny
                                                    // look.
                                                    if (weatherlive.getWeather() == null) {
                                                        weather = "";
                                                    } else {
                                                        weather = weatherlive.getWeather();
                                                    }
                                                    Log.d(TAG,"Weather == "+ weather);
                                                    //温度
                                                    String temperature = "";
                                                    if (weatherlive.getTemperature() == null) {
                                                        temperature = "";
                                                    } else {
                                                        temperature = weatherlive.getTemperature() ;
                                                    }
                                                    // Example: "25" gives "25°C". A null temperature
                                                    // gives just "°C".
                                                    String temperatureText = temperature + "°C";
                                                    Log.d(TAG,"气温 == "+ temperatureText);
                                                    //风向
                                                    String windDescription = "";
                                                    // Adds direction and power to the fixed suffixes, so
                                                    // a direction "东" with power "3" gives "东风3级".
                                                    windDescription += weatherlive.getWindDirection() + "风";
                                                    windDescription += weatherlive.getWindPower() + "级";
                                                    Log.d(TAG, windDescription);
                                                    //湿度
                                                    Log.d(TAG,"湿度 == "+weatherlive.getHumidity() + "%");
                                                    //发布时间
                                                    Log.d(TAG,"发布时间 == "+weatherlive.getReportTime());

                                                    Calendar calendar = Calendar.getInstance();
                                                    String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                                                    // Calendar months start at 0, hence the + 1. Month
                                                    // and day are padded to two digits, so month 3 and
                                                    // day 5 become "03" and "05".
                                                    String month =  String.valueOf(calendar.get(Calendar.MONTH)+1);
                                                    if(month.length() == 1){
                                                        month = "0"+month;
                                                    }
                                                    if(day.length() == 1){
                                                        day = "0"+day;
                                                    }
                                                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                                                    final String[] daysOfWeek = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                                                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday),
                                                    // so subtracting 1 indexes the array, which starts
                                                    // with Sunday.
                                                    String week = daysOfWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                                                    DayUtil dayUtil = new DayUtil(calendar);
                                                    String shadowDay = dayUtil.toString();
                                                    Log.d(TAG,year+"年"+month+"月"+day+"日"+week+"  "+city+"温度 : "+temperature+" 风向:"+windDescription+ "   阴历日期 : "+shadowDay);
                                                    holder.dayNumberTextview.setText(year+"/"+month+"/"+day);
                                                    holder.weekNumberTextview.setText(week);
                                                    holder.temperatureTextview.setText(temperatureText);
                                                    holder.weather_textview.setText(weather);
                                                    // A black shadow is added to the temperature and
                                                    // weather text only when the text contains "晴".
                                                    if(weather.contains("晴")){
                                                        holder.temperatureTextview.setShadowLayer(10,11,5, mContext.getResources().getColor(R.color.black));
                                                        holder.weather_textview.setShadowLayer(10,11,5, mContext.getResources().getColor(R.color.black));
                                                    }
                                                    refreshBackground(weather,holder);
                                                } else {
                                                    Toast.makeText(mContext,"获取不到天气信息",Toast.LENGTH_LONG).show();
                                                    Log.d("实时天气", "onWeatherLiveSearched: " + "------------------实时天气------------------" + String.valueOf(weatherLiveResult));
                                                    if(mLocalAddressCityListener != null){
                                                        mLocalAddressCityListener.localCity("", code, weatherCode);
                                                    }
                                                }
                                            } else {
                                                if(mLocalAddressCityListener != null){
                                                    mLocalAddressCityListener.localCity("", code, weatherCode);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int weatherCode) {
                                }
                            });

                            mweathersearch.setQuery(mquery);
                            mweathersearch.searchWeatherAsyn();
                        }
                    }
                });
            }
        });
    }

    /***
     * 切换天气背景
     * @param weather   天气情况
     * @param holder
     */
    private void refreshBackground(String weather, WeatherViewHolder holder){
        if (weather.contains("雨") || weather.contains("雹")) {
            //根据天气情况显示对应背景和天气图标
            holder.weatherLayout.setBGResource(R.mipmap.weather_rain);
            Glide.with(mContext).load(R.mipmap.weather_rain_icon).into(holder.weatherImg);
        } else if (weather.contains("雪")) {
            //根据天气情况显示对应背景和天气图标
            holder.weatherLayout.setBGResource(R.mipmap.weather_snow);
            Glide.with(mContext).load(R.mipmap.weather_snow_icon).into(holder.weatherImg);
        } else if (weather.contains("雾") || weather.contains("霾")) {
            //根据天气情况显示对应背景和天气图标
            holder.weatherLayout.setBGResource(R.mipmap.weather_fog);
            Glide.with(mContext).load(R.mipmap.weather_fog_icon).into(holder.weatherImg);
        } else if (weather.contains("沙") || weather.contains("尘")) {
            //根据天气情况显示对应背景和天气图标
            holder.weatherLayout.setBGResource(R.mipmap.weather_sandstorm);
            Glide.with(mContext).load(R.mipmap.sandstorm).into(holder.weatherImg);
        } else if (weather.contains("云") || weather.contains("阴")) {
            //根据天气情况显示对应背景和天气图标
            holder.weatherLayout.setBGResource(R.mipmap.weather_overcast);
            Glide.with(mContext).load(R.mipmap.weather_partly_cloudy).into(holder.weatherImg);
        } else if (weather.contains("晴")) {
            holder.weatherLayout.setBGResource(R.mipmap.weather_fine);
            Glide.with(mContext).load(R.mipmap.weather_qing_icon).into(holder.weatherImg);
        } else {
            holder.weatherLayout.setBGResource(R.mipmap.weather_fine);
            Glide.with(mContext).load(R.mipmap.weather_qing_icon).into(holder.weatherImg);
        }
    }

    /*****
     *
     * 初始化线程池，配置监听
     *
     */
    private void initThreadPool() {
        SDThreadPool.getInstance().setSDThreadFinishListener(mContext, new SDThreadFinishListener() {
            @Override
            public void threadOnFinish(String msg) {
            }
        });
    }


    /**
     * 当前所在城市及定位、天气查询结果回调
     * @param city
     * @param locationCode
     * @param searchCode
     */
    public interface LocalAddressCityListener{
        void localCity(String city, int locationCode, int searchCode);
    }

    private LocalAddressCityListener mLocalAddressCityListener;
    public void setLocalAddressCityListener(LocalAddressCityListener localAddressCityListener){
        this.mLocalAddressCityListener = localAddressCityListener;
    }

    /**
     * Returns null until an app-list row has been created. Otherwise it returns the most recently
     * created one.
     */
    public AppListViewHolder getAppListViewHolder(){
        return mAppListViewHolder;
    }

    /**
     * Reads the second child of tile pos, its progress view, and returns isShown. That is true
     * only if the view and every ancestor are visible and attached to a window. It needs an
     * existing app-list holder and a valid tile index.
     */
    public boolean appProgressViewIsShow(int pos){
        RelativeLayout childAt = (RelativeLayout) mAppListViewHolder.app_list_layout.getChildAt(pos);
        RoundBGRelativeLayout round_relative_layout = (RoundBGRelativeLayout) childAt.getChildAt(0);
        RoundRectProgressView round_rect_progress = (RoundRectProgressView) childAt.getChildAt(1);
        return round_rect_progress.isShown();
    }


    //轮播图ViewHolder
    class BannerViewHolder extends RecyclerView.ViewHolder{
        private Banner banner;
        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    //APP列表ViewHolder
    public class AppListViewHolder extends RecyclerView.ViewHolder{
        public GridLayout app_list_layout;
        public AppListViewHolder(View itemView) {
            super(itemView);
            app_list_layout = itemView.findViewById(R.id.app_list_layout);
        }
    }

    //天气ViewHodler
    class WeatherViewHolder extends RecyclerView.ViewHolder{
        private TextView dayNumberTextview;
        private TextView weekNumberTextview;
        private ImageView weatherImg;
        private TextView temperatureTextview;
        private RoundBGRelativeLayout weatherLayout;
        private TextView weather_textview;      //天气中文简介

        public WeatherViewHolder(View itemView) {
            super(itemView);
            dayNumberTextview = itemView.findViewById(R.id.day_number_textview);
            weekNumberTextview = itemView.findViewById(R.id.week_number_textview);
            weatherImg = itemView.findViewById(R.id.weather_img);
            temperatureTextview = itemView.findViewById(R.id.temperature_textview);
            weatherLayout = itemView.findViewById(R.id.weather_layout);
            weather_textview = itemView.findViewById(R.id.weather_textview);

        }
    }

    //新闻ViewHolder
    class NewsViewHolder extends RecyclerView.ViewHolder{
        private ImageView news_img;
        private TextView day_textview;
        private TextView title,content_textview;
        private View parent_layout;

        public NewsViewHolder(View itemView) {
            super(itemView);
            news_img = itemView.findViewById(R.id.news_img);
            day_textview = itemView.findViewById(R.id.day_textview);
            title = itemView.findViewById(R.id.title);
            content_textview = itemView.findViewById(R.id.content_textview);
            parent_layout = itemView.findViewById(R.id.parent_layout);
        }
    }

}
