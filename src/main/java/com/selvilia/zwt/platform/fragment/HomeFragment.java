/*
 * Runs the home screen: one RecyclerView shows homeDataList, whose entries are maps tagged with an
 * "itemType" that HomeAdapter renders. The list holds a banner, the applet list, a news header and
 * then one entry per news item. Pull-to-refresh and the "refreshApp" broadcast clear the list and
 * rebuild it through initData. Load-more only appends the next news page through getNewsData, and
 * getDataType tells the shared response callback which refresh-layout animation to finish. Applets
 * open through DCUniMPSDK once their .wgt package is released to the run path, either from the
 * local store or from a copy downloaded by scanning into a "scan" folder. For a scanned applet, a
 * capsule menu item opens a floating log window fed from the static logAllList through
 * JSCommunicationService's log callback.
 */
package com.selvilia.zwt.platform.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.scan.CaptureActivity;
import com.scan.ScanResultCallback;
import com.scan.bean.ZxingConfig;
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
import com.selvilia.zwt.common.util.AnimUtil;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.App;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.activity.GenerateQRCodeActivity;
import com.selvilia.zwt.platform.activity.MyAppListActivity;
import com.selvilia.zwt.platform.activity.WebViewActivity;
import com.selvilia.zwt.platform.adapter.HomeAdapter;
import com.selvilia.zwt.platform.adapter.LogAdapter;
import com.selvilia.zwt.platform.assist.HomeFragmentAssist;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.been.NewsBeen;
import com.selvilia.zwt.platform.been.ScanGetWgtBeen;
import com.selvilia.zwt.platform.databinding.FragmentHomeBinding;
import com.selvilia.zwt.platform.service.JSCommunicationService;
import com.selvilia.zwt.platform.util.DialogUtil;
import com.selvilia.zwt.platform.util.LogUtil;
import com.selvilia.zwt.platform.util.OnRecyclerViewScrollListener;
import com.selvilia.zwt.platform.util.SpaceItemDecoration;
import com.selvilia.zwt.platform.util.StatusBarUtil;
import com.selvilia.zwt.platform.view.OpenWgtWaitingView;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private FragmentHomeBinding binding;
    /**
     * Created once in initPopupWindow and reused. Dismissing it runs toggleBright, which undoes
     * the window dimming started when it is shown.
     */
    private PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    /**
     * bgAlpha is the window alpha last written by toggleBright. bright starts false, so the first
     * animation dims the window; it is flipped at the end of each run.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    /**
     * toggleBright always animates between these two alphas over this many milliseconds and
     * mirrors the value when dimming.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 500L;
    /**
     * The same list instance is handed to HomeAdapter, so adding or clearing entries here and then
     * calling notify shows the change. Index 0 is the banner, 1 the applet list and 2 the news
     * header, and refreshAppList relies on index 1.
     */
    private List<Map<String, Object>> homeDataList = new ArrayList<>();
    private HomeAdapter mHomeAdapter;
    /**
     * Sent as the size and page query parameters. The page index starts at 0, is reset to 0 on
     * refresh and is incremented by load-more.
     */
    private int newsSinglePageItemSize = 10;
    private int newsPageCount = 0;
    /**
     * Holds REFRESH or LOAD_MORE, so the single news callback knows whether to finish the header
     * refresh or the footer load-more.
     */
    private int getDataType = 0;
    private int REFRESH = 0;
    private int LOAD_MORE = 1;
    /**
     * Static, so it is shared across instances. It is set true after startApp succeeds and false
     * on failure or when the SDK reports an applet closed.
     */
    public static boolean isOpWgt = false;
    /**
     * Both start at -1 and change only when the adapter reports a nonzero locationCode; the
     * city_text click shows them.
     */
    private int locationCode = -1;
    private int weatherCode = -1;
    private AlphaAnimation mInAlphaAnimation;
    private AlphaAnimation mOutAlphaAnimation;
    private Dialog loadingDialog;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Tracks which screen edge the log overlay is attached to, so the toggle button can switch
     * between "bottom" and "top".
     */
    private String suspensionViewPosition = "bottom";
    /**
     * logShowList is what the log overlay displays, a filtered subset of the static logAllList
     * that other code appends to.
     */
    private List<String> logShowList = new ArrayList<>();
    private RecyclerView logRecyclerview;
    private LogAdapter logAdapter;
    public static List<String> logAllList = new ArrayList<>();
    /**
     * "a" shows every log line; any other value is a prefix that a line must start with to be
     * shown.
     */
    private String logType = "a";
    private Button errorlog_view, alllog_view, wanrnlog_view, normallog_view;
    /**
     * Set only when a scanned applet is released successfully. The capsule menu callback reacts
     * only for this app id.
     */
    private String scanAppId = "";
    private AppReceiver mAppreceiver;
    /**
     * Static time in milliseconds when the SDK last reported an applet closed, written by the
     * close callback in initData.
     */
    public static long closeAppTime = 0L;

    /**
     * Called when a new log line has been recorded. It does nothing until showLogView has created
     * logAdapter, and it hops to the UI thread because it touches the adapter and the
     * RecyclerView.
     */
    private JSCommunicationService.LogCallback logCallback = new JSCommunicationService.LogCallback() {
        @Override
        public void logCallback() {
            if (logAdapter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The new line is taken to be the last element of logAllList, so this
                        // relies on the line being appended before the callback fires.
                        String logStr = logAllList.get(logAllList.size() - 1);
                        // Filter example: with logType "e", a line "e: boom" is shown and "w:
                        // slow" is skipped; with "a" both are shown.
                        if (logType.equals("a") || logStr.startsWith(logType)) {
                            logShowList.add(logStr);
                            logAdapter.notifyDataSetChanged();
                            if (logRecyclerview != null) {
                                // Keeps the newest line in view after each append.
                                logRecyclerview.scrollToPosition(logAdapter.getItemCount() - 1);
                            }
                        }
                    }
                });
            }

        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("debug", "----HomeFragment  onCreateView()");
        // The binding has to exist before any init method runs, because they all reach views
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.setViewClick(this);
        // initView builds mHomeAdapter through initRecyclerView, and the news callbacks started by
        // initData call it, so this order must stay.
        initView();
        resetView();
        initData();
        // Registered here and unregistered in onDestroy with the same receiver object.
        registerAppBroadCast();
        return binding.getRoot();
    }

    private void registerAppBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshApp");
        mAppreceiver = new AppReceiver();
        getActivity().registerReceiver(mAppreceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mAppreceiver);
    }

    /**
     * Colours the status bar, sets its text colour and sizes the placeholder topBarView to the
     * status bar height, so content starts below the bar.
     */
    private void resetView() {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.orange);
        StatusBarUtil.setStatusBarTextColor(getActivity(), false);
        int statusHeight = ScreenUtil.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = binding.topBarView.getLayoutParams();
        layoutParams.height = statusHeight;
        binding.topBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs again whenever the fragment is shown, so the status bar styling is put back after
        // another screen has been in front.
        if (hidden == false) {
            resetView();
            Log.d(TAG, "----显示");
        } else {
            Log.d(TAG, "----隐藏");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the current status bar colour under "statusBarDefColor", then closes any applet still
     * running when the home screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        int statusColor = StatusBarUtil.getStatusBarColor(getActivity());
        SPUtil.createPrefereceInt(SPUtil.FILE_NAME, getActivity(), "statusBarDefColor", statusColor);
        // 关闭当前小程序
        DCUniMPSDK.getInstance().closeCurrentApp();
    }

    /**
     * Handles clicks from both the data-bound layout and the popup items, since initPopupWindow
     * registers this fragment on the popup's views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_img:
                showPopupWindow();
                break;
            case R.id.scan_layout:
                scanCode();
                break;
            case R.id.my_app_layout:
                myApp();
                break;
            case R.id.city_text:
                // The toast appears only when location failed or the codes are still their initial
                // -1; for example, -1 and -1 also pass this test, so they are shown before the
                // adapter reports anything.
                if (locationCode != 0 || weatherCode != 1000) {
                    Toast.makeText(getActivity(), "locationCode == " + locationCode + "  weatherCode == " + weatherCode, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back_top_img:
                binding.homeRecyclerview.scrollToPosition(0);
                break;
        }
    }

    /**
     * Registers the log callback statically with JSCommunicationService, builds the fade
     * animations and the back-to-top scroll behaviour, then sets up refresh, popup, loading dialog
     * and list in that order.
     */
    private void initView() {
        // 用于记录小程序日志
        JSCommunicationService.setLogCallback(logCallback);
        // Fades last 800 ms, and setFillAfter keeps the end alpha after the animation stops.
        mInAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mInAlphaAnimation.setDuration(800);
        mInAlphaAnimation.setFillAfter(true);
        mOutAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mOutAlphaAnimation.setDuration(800);
        mOutAlphaAnimation.setFillAfter(true);
        binding.homeRecyclerview.setOnScrollListener(new OnRecyclerViewScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The button is shown only when the first visible row is not position 0. The
                    // isShown checks stop the fade from restarting on every scroll event.
                    if (firstVisibleItemPosition == 0) {
                        if (binding.backTopImg.isShown()) {
                            binding.backTopImg.startAnimation(mOutAlphaAnimation);
                            binding.backTopImg.setVisibility(View.GONE);
                        }
                    } else {
                        if (!binding.backTopImg.isShown()) {
                            binding.backTopImg.startAnimation(mInAlphaAnimation);
                            binding.backTopImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        initRefreshLayout();
        initPopupWindow();
        loadingDialog = DialogUtil.createLoadingDialog(getActivity());
        initRecyclerView();
    }

    /**
     * Only appends, so callers must clear homeDataList first, as onRefresh and AppReceiver do;
     * otherwise the three header entries would be added again. It then requests the news page held
     * in newsPageCount.
     */
    private void initData() {
        // 小程序关闭回调, 参数为应用appID
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appID) {
                // 记录小程序关闭
                Log.d(TAG, "---关闭了小程序---" + appID);
                closeAppTime = System.currentTimeMillis();
                isOpWgt = false;
            }
        });
        // The stored data key is passed to the banner URL as a query parameter.
        String dataKey = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.USER_DATAKEY);

        Map<String, Object> bannerMap = new HashMap<>();
        // itemType 0 is the banner with its URL, 1 the applet list with its URL, 2 the news header
        // with no data and 3 a news item added by getNewsData.
        bannerMap.put("itemType", 0);
        bannerMap.put("url", NetInterface.BASE_URL + NetInterface.HOME_BANNER_IMG_URL + "?dataKey=" + dataKey);
        homeDataList.add(bannerMap);

        Map<String, Object> appListMap = new HashMap<>();
        appListMap.put("itemType", 1);
        appListMap.put("url", NetInterface.BASE_URL + NetInterface.MINI_PROGRAM_LIST_NEW);
        homeDataList.add(appListMap);

        Map<String, Object> newsHead = new HashMap<>();
        newsHead.put("itemType", 2);
        homeDataList.add(newsHead);

        getNewsData();
    }

    /**
     * Sends a GET with the stored token header; for example, page 2 of size 10 gives
     * "?size=10&page=2". Each element of body.content becomes a NewsBeen wrapped in an itemType 3
     * map and appended after the existing entries.
     */
    private void getNewsData() {
        RequestParameter parameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
        headerMap.put("token", token);
        parameter.setHeaderMap(headerMap);
        parameter.setUrl(NetInterface.BASE_URL + NetInterface.NEWS_URL + "?size=" + newsSinglePageItemSize + "&page=" + newsPageCount);
        OkhttpClient.asyncRequestGet(getActivity(), parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                Log.d(TAG, "get News fail : " + err);
                // Finishes whichever animation started this request, passing false so the layout
                // shows the request as failed.
                if (getDataType == REFRESH) {
                    binding.refreshLayout.finishRefresh(false);
                } else {
                    binding.refreshLayout.finishLoadmore(false);
                }
                mHomeAdapter.notifyDataSetChanged();
                // Drops the touch-blocking listener that onRefresh installed, so the list scrolls
                // again even though loading failed.
                binding.homeRecyclerview.setOnTouchListener(null);
                Toast.makeText(getActivity(), "获取新闻数据失败: " + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                String body = resultMap.get("responseBody");
                Log.d(TAG, "get News success : " + body);
                try {
                    // Gson decoding into a plain Map turns every JSON number into a Double, which
                    // is why createAt is cast to Double.
                    Map<String, Object> bodyMap = GsonUtil.getInstance().fromJson(body, Map.class);
                    Map<String, Object> bodyData = (Map<String, Object>) bodyMap.get("body");
                    List<Map<String, Object>> contentList = (List<Map<String, Object>>) bodyData.get("content");
                    for (int i = 0; i < contentList.size(); i++) {
                        Map<String, Object> objectMap = contentList.get(i);
                        Double createAt = (Double) objectMap.get("createAt");
                        String dataKey = (String) objectMap.get("dataKey");
                        String sortName = (String) objectMap.get("sortName");
                        String sortOrder = (String) objectMap.get("sortOrder");
                        String content = (String) objectMap.get("content");
                        String title = (String) objectMap.get("title");
                        String picture = (String) objectMap.get("picture");
                        String url = (String) objectMap.get("url");
                        NewsBeen newsBeen = new NewsBeen();
                        // Missing or empty text fields are stored as "", so these NewsBeen fields
                        // are never null; createAt is passed through and can be null.
                        if (!TextUtils.isEmpty(content)) {
                            newsBeen.setContent(content);
                        } else {
                            newsBeen.setContent("");
                        }
                        newsBeen.setCreateAt(createAt);
                        if (!TextUtils.isEmpty(dataKey)) {
                            newsBeen.setDataKey(dataKey);
                        } else {
                            newsBeen.setDataKey("");
                        }
                        if (!TextUtils.isEmpty(picture)) {
                            newsBeen.setPicture(picture);
                        } else {
                            newsBeen.setPicture("");
                        }
                        if (!TextUtils.isEmpty(sortName)) {
                            newsBeen.setSortName(sortName);
                        } else {
                            newsBeen.setSortName("");
                        }
                        if (!TextUtils.isEmpty(sortOrder)) {
                            newsBeen.setSortOrder(sortOrder);
                        } else {
                            newsBeen.setSortOrder("");
                        }
                        if (!TextUtils.isEmpty(title)) {
                            newsBeen.setTitle(title);
                        } else {
                            newsBeen.setTitle("");
                        }
                        if (!TextUtils.isEmpty(url)) {
                            newsBeen.setUrl(url);
                        } else {
                            newsBeen.setUrl("");
                        }
                        Map<String, Object> itemMap = new HashMap<>();
                        itemMap.put("itemType", 3);
                        itemMap.put("data", newsBeen);
                        homeDataList.add(itemMap);
                    }
                    mHomeAdapter.notifyDataSetChanged();
                    if (getDataType == REFRESH) {
                        binding.refreshLayout.finishRefresh(true);
                    } else {
                        binding.refreshLayout.finishLoadmore(true);
                    }
                } catch (Exception e) {
                    if (getDataType == REFRESH) {
                        binding.refreshLayout.finishRefresh(true);
                    } else {
                        binding.refreshLayout.finishLoadmore(true);
                    }
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // 恢复列表的触摸事件
                binding.homeRecyclerview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Pull-down runs a full rebuild; pull-up fetches the next news page into the same list.
     */
    private void initRefreshLayout() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        binding.refreshLayout.setHeaderHeight(50f);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returning true consumes every touch on the list while homeDataList is cleared
                // and refilled under it. The getNewsData callbacks remove this block.
                binding.homeRecyclerview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                getDataType = REFRESH;
                // Resets to page 0 and empties the list before initData, because initData appends
                // the three header entries.
                newsPageCount = 0;
                homeDataList.clear();
                initData();
            }
        });
        binding.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getDataType = LOAD_MORE;
                // After the first page (0), the first load-more requests page 1 and the second
                // requests page 2.
                newsPageCount++;
                getNewsData();
            }
        });
    }

    /**
     * Wires the adapter's location, applet and news callbacks to this fragment, then attaches the
     * adapter with 10 dp item spacing.
     */
    private void initRecyclerView() {
        mHomeAdapter = new HomeAdapter(getActivity(), homeDataList);
        mHomeAdapter.setLocalAddressCityListener(new HomeAdapter.LocalAddressCityListener() {
            @Override
            public void localCity(String city, int locationCode, int weatherCode) {
                // A nonzero locationCode means location failed, so the codes are kept for the
                // city_text toast; zero puts the city name into the title bar.
                if (locationCode != 0) {
                    // locationCode != 0 则失败
                    HomeFragment.this.locationCode = locationCode;
                    HomeFragment.this.weatherCode = weatherCode;
                } else {
                    binding.cityText.setText(city);
                }
            }
        });
        mHomeAdapter.setAppListItemClickListener(new HomeAdapter.AppListItemClickListener() {
            @Override
            public void appListItemClick(int position, AppletsListBeen.AppletsEntranceBeen appletBeen) {

                // An applet whose icon is still showing download progress is not opened; the user
                // gets a toast instead.
                boolean appListIconShowProgressView = mHomeAdapter.appProgressViewIsShow(position);
                if (appListIconShowProgressView) {
                    Toast.makeText(getActivity(), "小程序正在下载中, 请稍后再打开", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Any running applet is closed before another one is started.
                DCUniMPSDK.getInstance().closeCurrentApp();
                String appletId = appletBeen.getUniId();
                // A missing program URL becomes "", which makes openApplet start the applet at its
                // default page.
                String appletTargetPagePath = TextUtils.isEmpty(appletBeen.getProgramUrl()) ? "" : appletBeen.getProgramUrl();
                String appletShowName = appletBeen.getName();
                // An empty type selects the local store path in openApplet and the re-download
                // fallback on release failure.
                openApplet("", appletTargetPagePath, appletId, appletShowName, appletBeen);
            }
        });
        mHomeAdapter.setItemClickListener(new HomeAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position, NewsBeen newsBeen) {
                String url = newsBeen.getUrl();
                Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity is started even without a URL; the "url" extra is added only
                // when one exists.
                if (!TextUtils.isEmpty(url)) {
                    webViewIntent.putExtra("url", url);
                }
                startActivity(webViewIntent);
            }
        });
        binding.homeRecyclerview.addItemDecoration(new SpaceItemDecoration(0, ScreenUtil.dip2px(getActivity(), 10)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        binding.homeRecyclerview.setLayoutManager(linearLayoutManager);
        binding.homeRecyclerview.setAdapter(mHomeAdapter);
    }

    /**
     * Null checks let repeated calls reuse the window and AnimUtil. measure(0, 0) uses unspecified
     * specs so the content has a measured width before it is ever shown, which showPopupWindow
     * needs for its offset.
     */
    private void initPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getActivity());
        }
        if (animUtil == null) {
            animUtil = new AnimUtil();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_more_layout, null);
        view.measure(0, 0);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside close the popup, which in turn runs
        // the dismiss listener that brightens the window.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        // The popup items send their clicks to this fragment's onClick, next to the layout's own
        // views.
        mPopupWindow.getContentView().findViewById(R.id.scan_layout).setOnClickListener(this);
        mPopupWindow.getContentView().findViewById(R.id.send_layout).setOnClickListener(this);
        mPopupWindow.getContentView().findViewById(R.id.my_app_layout).setOnClickListener(this);
    }

    /**
     * Each call animates progress from 0.7 to 1 over 500 ms. When bright is false the alpha is 1.7
     * minus progress, so it falls from 1 to 0.7 (dimming); when true it follows progress from 0.7
     * to 1. Example: progress 0.8 with bright false gives alpha 0.9. Showing and dismissing the
     * popup each call this, so the state flip at the end keeps dim and brighten alternating.
     */
    private void toggleBright() {
        //三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    private void backgroundAlpha(float bgAlpha) {
        //此对象中包含了当前窗口的一些信息，是一个很常用的对象
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        // The window attributes change only once they are written back with setAttributes.
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The x offset is the screen width minus the popup's measured width, which lines the popup's
     * right edge up with the screen's. For example, a 1080 px screen and a 400 px popup give an
     * offset of 680 below topLayout. The window is then dimmed.
     */
    private void showPopupWindow() {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        ScreenUtil.dip2px(getActivity(), 20);
        int w = screenWidth - mPopupWindow.getContentView().getMeasuredWidth();
        ScreenUtil.dip2px(getActivity(), 10);
        mPopupWindow.showAsDropDown(binding.topLayout, w, 0);
        toggleBright();
    }

    private void scanCode() {
        // The result callback is installed before CaptureActivity starts, so the scan result comes
        // back to setScanResult.
        mPopupWindow.dismiss();
        setScanResult();
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // ZxingConfig是配置类
        Bundle bundle = new Bundle();
        ZxingConfig config = new ZxingConfig();
        config.setShowAlbum(true);//是否显示相册
        config.setShowbottomLayout(true);
        config.setShowFlashLight(true);//是否显示闪光灯
        bundle.putSerializable("zxingConfig", config);
        intent.putExtras(bundle);
        CaptureActivity.start(getActivity(), intent);
    }

    private void setScanResult() {
        CaptureActivity.setScanResultCallback(new ScanResultCallback() {
            @Override
            public void scanFinishResult(String result) {
                Log.d(TAG, "scan result == " + result);
                if (result.startsWith("zwtmp://")) {
                    // The loading dialog stays up until scanPicture or scanDownloadWgt cancels it
                    // on success or failure.
                    loadingDialog.show();
                    try {
                        String decode = URLDecoder.decode(result, "utf-8");
                        // The text is URL-decoded with UTF-8 first, then its first 12 characters
                        // are dropped and the rest is used as the request URL.
                        String url = decode.substring(12, decode.length());
                        scanPicture(url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (result.startsWith("http")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", result);
                    startActivity(intent);
                } else if (result.startsWith("zwtuser://user-")) {
                    Intent intent = new Intent(getActivity(), GenerateQRCodeActivity.class);
                    intent.putExtra("from", "scan");
                    intent.putExtra("data", result);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the scanned URL with an empty header map and decodes the response into
     * ScanGetWgtBeen. Only kind "mp-dev" goes on to download; a parse exception leaves wgtBeen
     * null and falls into the failure branch.
     */
    private void scanPicture(String url) {
        RequestParameter parameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        parameter.setHeaderMap(headerMap);
        parameter.setUrl(url);
        OkhttpClient.asyncRequestGet(getActivity(), parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                loadingDialog.cancel();
                Toast.makeText(getActivity(), "扫描下载小程序失败：" + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                String responseBody = resultMap.get("responseBody");
                Type type = new TypeToken<ScanGetWgtBeen>() {
                }.getType();
                ScanGetWgtBeen wgtBeen = null;
                try {
                    wgtBeen = GsonUtil.getInstance().fromJson(responseBody, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wgtBeen != null && !TextUtils.isEmpty(wgtBeen.getKind()) && wgtBeen.getKind().equals("mp-dev")) {
                    String wgtUrl = wgtBeen.getWgt_url();
                    String afterUrl = wgtBeen.getUrl();
                    String showAppId = wgtBeen.getApp_id();
                    String showName = wgtBeen.getApp_name();
                    scanDownloadWgt(wgtUrl, afterUrl, showAppId, showName);
                } else {
                    loadingDialog.cancel();
                    Toast.makeText(getActivity(), "扫描下载小程序失败：" + getActivity().getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 扫描下载小程序
    private void scanDownloadWgt(String downloadUrl, String afterUrl, String showAppId, String showName) {
        String basePath = FileUtil.selectBasePath(getActivity()) + File.separator + "scan";
        File scanBasePath = new File(basePath);
        // The target file's canonical parent must be the scan folder itself. An app id "abc"
        // passes, while "../abc" resolves one level up and is rejected before anything is deleted
        // or downloaded.
        if (!isDirectChild(scanBasePath, new File(scanBasePath, showAppId + ".wgt"))) {
            loadingDialog.cancel();
            Toast.makeText(getActivity(), "扫描下载小程序失败：" + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        if (scanBasePath.exists()) {
            // The whole scan folder is wiped and recreated, so only the most recently scanned
            // package is kept there.
            FileUtil.deleteFile(scanBasePath);
        }
        if (!scanBasePath.exists()) {
            scanBasePath.mkdir();
        }
        RequestParameter parameter = new RequestParameter();
        parameter.setUrl(downloadUrl);
        OkhttpClient.downloadFile(getActivity(), scanBasePath, showAppId + ".wgt", parameter, true, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {

            }

            @Override
            public void onFinish(String result) {
                addLogItemClickCallback();        // 日志按钮点击事件
                openApplet("scan", afterUrl, showAppId, showName, null);
                loadingDialog.cancel();
            }

            @Override
            public void onFail(String err) {
                loadingDialog.cancel();
                Toast.makeText(getActivity(), "扫描下载小程序失败：" + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the parents are compared; if
     * resolving fails, the result is false.
     */
    private boolean isDirectChild(File baseDir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(baseDir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    // 自定义胶囊按钮事件
    private void addLogItemClickCallback() {
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new DCUniMPSDK.IMenuButtonClickCallBack() {
            @Override
            public void onClick(String appid, String itemId) {
                Log.d(TAG, "appid == " + appid + "   itemId == " + itemId);
                if (!TextUtils.isEmpty(itemId) && itemId.equals("log")) {
                    if (scanAppId.equals(appid)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 检查悬浮窗权限
                                if (HomeFragmentAssist.checkSuspensionPermission(getActivity())) {
                                    showLogView();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Each call inflates a new overlay and adds it to the window manager, full width and three
     * sevenths of the screen height; for example, a 2100 px screen gives a 900 px overlay.
     * FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows beneath.
     */
    private void showLogView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Android O and later require TYPE_APPLICATION_OVERLAY for such windows; earlier versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getScreenHeight(getActivity()) * 3 / 7;
        layoutParams.gravity = Gravity.BOTTOM;
        View logView = LayoutInflater.from(getActivity()).inflate(R.layout.log_view_layout, null);
        // 关闭按钮
        Button closeBtn = (Button) logView.findViewById(R.id.close_log_view);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(logView);
            }
        });
        // 窗口显示位置切换
        Button changeBtn = (Button) logView.findViewById(R.id.change_position_log_view);
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between bottom and top, updates the button text, and re-applies the shared
                // layoutParams to the existing view.
                if (suspensionViewPosition.equals("bottom")) {
                    suspensionViewPosition = "top";
                    layoutParams.gravity = Gravity.TOP;
                    changeBtn.setText("移动到底部");
                } else {
                    suspensionViewPosition = "bottom";
                    layoutParams.gravity = Gravity.BOTTOM;
                    changeBtn.setText("移动到顶部");
                }
                windowManager.updateViewLayout(logView, layoutParams);
            }
        });

        alllog_view = (Button) logView.findViewById(R.id.alllog_view);
        alllog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each filter button sets logType, resets all four button backgrounds, highlights
                // itself and rebuilds the shown list from logAllList for the new type.
                logType = "a";
                HomeFragmentAssist.resetLogButtonBG(getActivity(), alllog_view, errorlog_view, wanrnlog_view, normallog_view);
                alllog_view.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
                HomeFragmentAssist.resetLogListview(logRecyclerview, logAllList, logShowList, logAdapter, logType);
            }
        });

        errorlog_view = (Button) logView.findViewById(R.id.errorlog_view);
        errorlog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logType = "e";
                HomeFragmentAssist.resetLogButtonBG(getActivity(), alllog_view, errorlog_view, wanrnlog_view, normallog_view);
                errorlog_view.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
                HomeFragmentAssist.resetLogListview(logRecyclerview, logAllList, logShowList, logAdapter, logType);
            }
        });

        wanrnlog_view = (Button) logView.findViewById(R.id.wanrnlog_view);
        wanrnlog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logType = "w";
                HomeFragmentAssist.resetLogButtonBG(getActivity(), alllog_view, errorlog_view, wanrnlog_view, normallog_view);
                wanrnlog_view.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
                HomeFragmentAssist.resetLogListview(logRecyclerview, logAllList, logShowList, logAdapter, logType);
            }
        });

        normallog_view = (Button) logView.findViewById(R.id.normallog_view);
        normallog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logType = "n";
                HomeFragmentAssist.resetLogButtonBG(getActivity(), alllog_view, errorlog_view, wanrnlog_view, normallog_view);
                normallog_view.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
                HomeFragmentAssist.resetLogListview(logRecyclerview, logAllList, logShowList, logAdapter, logType);
            }
        });

        // Seeds the view with every stored line, whatever logType was last selected.
        logShowList.clear();
        logShowList.addAll(logAllList);
        // Once logAdapter is set, logCallback starts appending new lines to this view.
        logAdapter = new LogAdapter(getActivity(), logShowList);
        Button cleanListButton = (Button) logView.findViewById(R.id.clean_list_button);
        cleanListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shown lines are cleared; logAllList keeps its contents.
                logShowList.clear();
                logAdapter.notifyDataSetChanged();
            }
        });
        logRecyclerview = (RecyclerView) logView.findViewById(R.id.log_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        logRecyclerview.setLayoutManager(layoutManager);
        logRecyclerview.setAdapter(logAdapter);
        logRecyclerview.scrollToPosition(logAdapter.getItemCount() - 1);
        windowManager.addView(logView, layoutParams);
    }


    /**
     * Rejects an empty appId. The type "scan" selects "<base>/scan/<appId>.wgt", and anything else
     * selects "<base>/<appId>.wgt", each with its own LogUtil flag. The package is released to the
     * run path and the applet is started on result code 1.
     */
    private void openApplet(String type, String targetPagePath, String appId, String showName, AppletsListBeen.AppletsEntranceBeen appletBeen) {
        if (TextUtils.isEmpty(appId)) {
            Toast.makeText(getActivity(), "获取不到小程序ID，无法打开小程序", Toast.LENGTH_SHORT).show();
            return;
        }
        String storagePath = "";
        if (!TextUtils.isEmpty(type) && type.equals("scan")) {
            storagePath = FileUtil.selectBasePath(getActivity()) + File.separator + "scan" + File.separator + appId + ".wgt";
            LogUtil.createLogFile(getActivity(), appId, true);
        } else {
            storagePath = FileUtil.selectBasePath(getActivity()) + File.separator + appId + ".wgt";
            LogUtil.createLogFile(getActivity(), appId, false);
        }
        Log.d(TAG, "wgtPath == " + storagePath);
        File wgtFile = new File(storagePath);
        // Whether the file exists is only logged; the release call runs either way.
        if (wgtFile.exists()) {
            Log.d(TAG, "存在");
        } else {
            Log.d(TAG, "不存在");
        }
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appId, storagePath, new ICallBack() {
            /**
             * @param resultCode  执行结果,1表示成功,0表示失败
             */
            @Override
            public Object onCallBack(int resultCode, Object data) {
                if (resultCode == 1) {
                    if (!TextUtils.isEmpty(type) && type.equals("scan")) {
                        // Only a scanned applet is remembered, which is what the capsule menu
                        // callback checks against.
                        scanAppId = appId;
                    }
                    try {
                        // Without a target page the applet opens at its default page; otherwise
                        // startApp also receives the page path.
                        if (TextUtils.isEmpty(targetPagePath)) {
                            OpenWgtWaitingView.setTextView(showName);
                            DCUniMPSDK.getInstance().startApp(getActivity(), appId, OpenWgtWaitingView.class);
                        } else {
                            OpenWgtWaitingView.setTextView(showName);
                            DCUniMPSDK.getInstance().startApp(getActivity(), appId, OpenWgtWaitingView.class, targetPagePath);
                        }
                        isOpWgt = true;
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "打开小程序失败", Toast.LENGTH_LONG).show();
                        Log.d(TAG, "打开小程序失败  err : " + e.toString());
                        e.printStackTrace();
                        isOpWgt = false;
                        String errStr = e.toString();
                        // The SDK is initialised and the same start is retried once only when the
                        // exception text matches exactly; any other exception just shows the
                        // failure toast.
                        if (errStr.equals("java.lang.Exception: Not initialized")) {
                            DCUniMPSDK.getInstance().initialize(getActivity(), App.config, new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                                @Override
                                public void onInitFinished(boolean isSuccess) {
                                    if (isSuccess) {
                                        try {
                                            if (TextUtils.isEmpty(targetPagePath)) {
                                                OpenWgtWaitingView.setTextView(showName);
                                                DCUniMPSDK.getInstance().startApp(getActivity(), appId, OpenWgtWaitingView.class);
                                            } else {
                                                OpenWgtWaitingView.setTextView(showName);
                                                DCUniMPSDK.getInstance().startApp(getActivity(), appId, OpenWgtWaitingView.class, targetPagePath);
                                            }
                                            isOpWgt = true;
                                        } catch (Exception e1) {
                                            isOpWgt = false;
                                            Toast.makeText(getActivity(), "打开小程序失败 ", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                } else {
                    isOpWgt = false;
                    // Callers pass "" or "scan", so type is non-null here. A scanned applet that
                    // fails to release gets no re-download.
                    if (!type.equals("scan")) {
                        Toast.makeText(getActivity(), "释放小程序资源失败, 打开小程序失败，正在重新下载", Toast.LENGTH_SHORT).show();
                        renewDownloadApp(appletBeen);
                    }
                }
                Log.d(TAG, "isOpWgt == " + isOpWgt);
                return null;
            }
        });
    }

    /**
     * Deletes the local package, reads the cached applet list JSON from preferences and finds the
     * entry whose dataKey equals the entrance's parentDataKey. That entry's versionDataKey builds
     * the download URL handed to the adapter; if nothing matches, nothing is downloaded.
     */
    private void renewDownloadApp(AppletsListBeen.AppletsEntranceBeen appletsEntranceBeen) {

        String deletePath = FileUtil.selectBasePath(getActivity()) + File.separator + appletsEntranceBeen.getUniId() + ".wgt";
        File file = new File(deletePath);
        if (file.exists()) {
            FileUtil.deleteFile(file);
        }

        String appletsListJson = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {
        }.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsListJson, type);
        List<AppletsListBeen.AppletsBeen> body = appletsListBeen.getBody();
        AppletsListBeen.AppletsBeen appletsBeen = null;
        for (int i = 0; i < body.size(); i++) {
            AppletsListBeen.AppletsBeen appletsBeen1 = body.get(i);
            if (appletsBeen1.getDataKey().equals(appletsEntranceBeen.getParentDataKey())) {
                appletsBeen = appletsBeen1;
                break;
            }
        }

        if (appletsBeen != null) {
            String versionDataKey = appletsBeen.getVersionDataKey();
            String downloadUrl = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + versionDataKey + "&typeKey=4";
            Log.d("downloadUrl", "重新下载 downloadUrl == " + downloadUrl);
            mHomeAdapter.getDownloadAppletUrl(downloadUrl, appletsBeen.getUniId(), appletsBeen.getProgramName(), appletsBeen.getDataKey(), mHomeAdapter.getAppListViewHolder());
        }

    }


    /**
     * Position 1 is the applet list entry added by initData.
     */
    public void refreshAppList() {
        mHomeAdapter.notifyItemChanged(1);
    }

    private void myApp() {
        mPopupWindow.dismiss();
        Intent myAppIntent = new Intent(getActivity(), MyAppListActivity.class);
        // Request code 100 is matched in onActivityResult together with result code 99.
        startActivityForResult(myAppIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 99) {
            Log.d(TAG, "---刷新列表---");
        }
    }

    /**
     * Requests the applet list with the stored token header; both callbacks only log.
     */
    private void updataApp() {
        RequestParameter parameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
        headerMap.put("token", token);
        parameter.setHeaderMap(headerMap);
        parameter.setUrl(NetInterface.BASE_URL + NetInterface.MINI_PROGRAM_LIST_NEW);
        OkhttpClient.asyncRequestGet(getActivity(), parameter, true, new RequestCallback() {
            @Override
            public void onFailure(String err) {
                Log.d(TAG, "updataApp fail err : " + err);
            }

            @Override
            public void onSuccess(Map<String, String> resultMap) {
                String body = resultMap.get("responseBody");
                Log.d(TAG, "updataApp responseBody : " + body);
            }
        });
    }

    /**
     * On "refreshApp" it resets paging and rebuilds the list like pull-to-refresh, without
     * blocking touches. getDataType keeps its last value, which decides the animation the news
     * callback finishes.
     */
    class AppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("refreshApp")) {
                newsPageCount = 0;
                homeDataList.clear();
                initData();

            }
        }
    }
}
