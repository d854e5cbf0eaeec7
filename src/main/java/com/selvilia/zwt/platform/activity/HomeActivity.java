/*
 * Runs the app's main screen: three tabs whose fragments are created on first use and then shown
 * or hidden, plus a slide-up panel that shows one message and can open the mini program it points
 * to. Most lookups parse the applets list JSON cached in preferences and match the message's
 * entrance data key against each applet's entrance list. Opening a mini program hands its .wgt
 * file in the shared base path to the uni-app SDK. If that fails, the entrance path deletes the
 * file and fetches a new one in two requests: first the address, then the file.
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.ProgressListener;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.ActivityManager;
import com.selvilia.zwt.common.util.AppUtil;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.been.AppletsListBeen;
import com.selvilia.zwt.platform.been.MessageBeen;
import com.selvilia.zwt.platform.databinding.ActivityHomeBinding;
import com.selvilia.zwt.platform.fragment.AllMsgFragment;
import com.selvilia.zwt.platform.fragment.HomeFragment;
import com.selvilia.zwt.platform.fragment.MineFragment;
import com.selvilia.zwt.platform.fragment.MsgFragment;
import com.selvilia.zwt.platform.mvp.presenter.UserInfoPresenter;
import com.selvilia.zwt.platform.mvp.view.UserInfoView;
import com.selvilia.zwt.platform.service.JSCommunicationService;
import com.selvilia.zwt.platform.util.LogUtil;
import com.selvilia.zwt.platform.view.OpenWgtWaitingView;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the click listener so the data binding can route every tab, button and overlay click
 * to onClick. The UserInfoView callback is where the presenter started in init reports back.
 */
public class HomeActivity extends BaseHomeActivity implements View.OnClickListener, UserInfoView {

    /**
     * Built from getClass, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction begun by the latest setTabSelection call. onDestroy reads it again.
     */
    private FragmentTransaction transaction;
    private HomeFragment mHomeFragment;
    private MsgFragment mMsgFragment;
    private MineFragment mMineFragment;

    private ActivityHomeBinding binding;
    private UserInfoPresenter mPresenter;
    /**
     * Time in milliseconds of the back press that last showed the exit toast. Starting at 0 makes
     * the first press always fall outside the 2000 ms window.
     */
    private long firstBackTime = 0;
    /**
     * Keeps the first onResume from refreshing the app list, because the home fragment has only
     * just been added then.
     */
    private boolean isFirstRun = true;
    /**
     * Set in onStop and read in the next onResume. False means the app left the foreground, so the
     * list is refreshed when the user comes back.
     */
    private boolean isAppFront;       //是否位于前台

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("activity", "HomeActivity   onCreate");
        // The binding must exist before init, which wires clicks and reads binding views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        init();
        Window window = getWindow();
        // Lets content draw behind the status bar. The Lollipop branch below then makes the bar
        // itself transparent so the layout shows through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Registered here and unregistered in onDestroy, so the receiver only lives as long as
        // this activity.
        registerMsgBroadCast();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, so the same launch intent is
        // checked on every return to this screen.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra("from");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals("appletsReceiver")) {
            String pagePath = intent.getStringExtra("pagePath");
            String appletName = intent.getStringExtra("appletName");
            String showName = intent.getStringExtra("showName");
            // appletName and showName must be non-empty, otherwise the intent is left untouched and
            // nothing opens. An empty pagePath opens the applet at its first page.
            if (!TextUtils.isEmpty(appletName) && !TextUtils.isEmpty(showName)) {
                // Clears the marker so a later onStart with the same intent does not open the
                // applet a second time.
                intent.putExtra("from", "");
                // The extras feed the path-checked overload: appletName is passed as the uni-app
                // id and showName as the name shown while loading.
                openApplet(this, pagePath, appletName, showName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: on the first resume isFirstRun is true, so nothing refreshes. After the app is
        // sent to the background, onStop stores false in isAppFront and the next resume refreshes.
        // If another screen of this app covered this one, onStop stored true and no refresh
        // happens.
        if (!isAppFront) {
            if (!isFirstRun) {
                Log.d(TAG, "===refreshAppList===");
                if (mHomeFragment != null) {
                    mHomeFragment.refreshAppList();
                }
            }
        }
        if (isFirstRun) {
            isFirstRun = false;
        }
        // The alias is read again from preferences on every resume, so a newly stored alias is
        // used the next time the screen returns.
        String alias = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.JPUSH_ALIAS);
        bindJPushAlias(alias);
    }

    /**
     * 判断app是否位于前台
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    protected void onStop() {
        super.onStop();
        // Records whether the app as a whole is still in front at the moment this activity stops.
        // onResume relies on this value.
        isAppFront = AppUtil.isApplicationFront(this, AppUtil.getPackageName(this));
    }

    /**
     * Binds the push alias on every resume. A result code of 0 means success. Any other code
     * retries a minute later with the alias string returned in the callback, as long as the
     * stored login flag equals "login".
     */
    private void bindJPushAlias(String alias) {
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String resultAlias, Set<String> tags) {
                if (responseCode == 0) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.jpush_bind_success), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "bindJPushAlias success");
                } else {
                    Log.d(TAG, "bindJPushAlias fail code : " + responseCode);
                    String loginStr = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, HomeActivity.this, SPUtil.LOGIN);
                    if (loginStr.equals("login")) {
                        // Posted on the main looper, so each retry and its toast run on the UI
                        // thread. Each failed retry schedules the next one, giving one attempt
                        // every 60,000 ms while the stored flag stays "login".
                        new Handler(Looper.getMainLooper()).postDelayed(() -> bindJPushAlias(resultAlias), 60 * 1000);
                    }
                }
            }
        });
    }

    private void registerMsgBroadCast() {
        // Only the "refresh" action is matched. Any sender of that action makes RefreshReceiver
        // reload the message tab.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        mRefreshReceiver = new RefreshReceiver();
        registerReceiver(mRefreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the startService call in init, so the service does not outlive the home
        // screen.
        stopService(new Intent(this, JSCommunicationService.class));
        Log.d("activity", "HomeActivity   onDestroy");
        // Clears the three fragment fields. The removes are queued on the transaction kept from
        // the last tab switch.
        if (transaction != null) {
            if (mMineFragment != null) {
                transaction.remove(mMineFragment);
                mMineFragment = null;
            }
            if (mHomeFragment != null) {
                transaction.remove(mHomeFragment);
                mHomeFragment = null;
            }
            if (mMsgFragment != null) {
                transaction.remove(mMsgFragment);
                mMsgFragment = null;
            }
        }
        // Must match the registerReceiver call in onCreate, or Android reports a leaked receiver.
        unregisterReceiver(mRefreshReceiver);
    }

    /**
     * 添加悬浮按钮
     */
    private void addFloatButton(RelativeLayout layout) {
        RelativeLayout floatButton = new RelativeLayout(this);
        RelativeLayout.LayoutParams floatButtonParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(HomeActivity.this, 50),
                ScreenUtil.dp2px(HomeActivity.this, 30));
        floatButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        floatButtonParams.setMargins(0, ScreenUtil.dp2px(this, ScreenUtil.getNavigationBarHeight(this) + 50),
                ScreenUtil.dp2px(this, 17.0f), 0);
        floatButton.setLayoutParams(floatButtonParams);
        Drawable shapeDrawable = getResources().getDrawable(R.drawable.black_circle);
        floatButton.setBackground(shapeDrawable);
        // setAlpha takes 0 to 255, so 70 gives roughly 27% opacity.
        floatButton.getBackground().setAlpha(70);
        //点击事件
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        layout.addView(floatButton);
        //悬浮按钮    +  号
        ImageView addImg = new ImageView(HomeActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(HomeActivity.this, 16.0f),
                ScreenUtil.dp2px(HomeActivity.this, 16.0f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addImg.setLayoutParams(params);
        Drawable addDrawable = getResources().getDrawable(R.mipmap.add);
        addImg.setImageDrawable(addDrawable);
        // mutate() gives this ImageView its own drawable state before tinting. Without it the
        // white tint could carry over to other users of the same add icon.
        Drawable tintAddDrawable = DrawableCompat.wrap(addImg.getDrawable().mutate());
        DrawableCompat.setTint(tintAddDrawable, Color.WHITE);
        addImg.setImageDrawable(tintAddDrawable);
        floatButton.addView(addImg);
    }

    /**
     * Order matters: fragmentManager must be set before setTabSelection(0) uses it. The click
     * handler is bound first so the tabs respond at once. The presenter's reply arrives in
     * getUserInfoCallback.
     */
    private void init() {
        binding.setViewClick(this);
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);
        startService(new Intent(this, JSCommunicationService.class));
        // The background image view stays at 10% opacity. showMsgDetail only swaps its bitmap.
        binding.layoutBgImg.setAlpha(0.1f);
        mPresenter = new UserInfoPresenter(HomeActivity.this, this);
        mPresenter.getUserInfo();
        sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Moves from one full height of the panel below its place (Y 1.0) up to its place (Y 0.0)
        // over 400 ms. The static AllMsgFragment.itemEnable flag blocks list taps while it runs.
        msgDetailInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);//默认100%开始 移动到 0
        msgDetailInAnimation.setDuration(400);
        msgDetailInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AllMsgFragment.itemEnable = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AllMsgFragment.itemEnable = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The reverse slide, from Y 0.0 to one full height below. The dimming cover view is hidden
        // only when this animation ends, so it stays until the panel has left.
        msgDetailOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        msgDetailOutAnimation.setDuration(400);
        msgDetailOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AllMsgFragment.itemEnable = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.coverView.setVisibility(View.GONE);
                AllMsgFragment.itemEnable = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 选择 tab
     */
    private void setTabSelection(int index) {
        //重置选择状态
        clearSelection();
        //开始事务
        transaction = fragmentManager.beginTransaction();
        //隐藏全部fragment
        hideFragments(transaction);
        switch (index) {
            case 0:
                //置为选中状态
                Glide.with(HomeActivity.this).load(R.mipmap.home_select).into(binding.homeTabImg);
                binding.homeTabText.setTextColor(getResources().getColor(R.color.orange));
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    // The tag and onAttachFragment let a fragment the system restored be reused
                    // instead of added twice.
                    transaction.add(R.id.content_layout, mHomeFragment, "mHomeFragment");
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 1:
                //置为选中状态
                Glide.with(HomeActivity.this).load(R.mipmap.msg_select).into(binding.msgTabImg);
                binding.msgTabText.setTextColor(getResources().getColor(R.color.orange));
                if (mMsgFragment == null) {
                    mMsgFragment = new MsgFragment();
                    transaction.add(R.id.content_layout, mMsgFragment, "mMsgFragment");
                } else {
                    transaction.show(mMsgFragment);
                }
                break;
            case 2:
                //置为选中状态
                Glide.with(HomeActivity.this).load(R.mipmap.mine_select).into(binding.mineTabImg);
                binding.mineTabText.setTextColor(getResources().getColor(R.color.orange));
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.content_layout, mMineFragment, "mMineFragment");
                } else {
                    transaction.show(mMineFragment);
                }
                break;
        }
        // commit() is asynchronous, so the add, show and hide calls take effect on a later pass of
        // the main loop, not before this method returns.
        transaction.commit();
    }

    /**
     * 隐藏全部fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mMsgFragment != null) {
            transaction.hide(mMsgFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    /**
     * 重置所有 tab 的选择状态
     */
    private void clearSelection() {
        Glide.with(HomeActivity.this).load(R.mipmap.home_no_select).into(binding.homeTabImg);
        binding.homeTabText.setTextColor(getResources().getColor(R.color.gray));
        Glide.with(HomeActivity.this).load(R.mipmap.msg_no_select).into(binding.msgTabImg);
        binding.msgTabText.setTextColor(getResources().getColor(R.color.gray));
        Glide.with(HomeActivity.this).load(R.mipmap.mine_no_select).into(binding.mineTabImg);
        binding.mineTabText.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onClick(View view) {
        // The three tab layouts map to indexes 0, 1 and 2 in setTabSelection. The rest act on the
        // message detail panel.
        switch (view.getId()) {
            case R.id.home_layout:
                //切换到第一个 FRAGMENT
                setTabSelection(0);
                break;
            case R.id.msg_layout:
                //切换到第二个 FRAGMENT
                setTabSelection(1);
                break;
            case R.id.mine_layout:
                //切换到第三个 FRAGMENT
                setTabSelection(2);
                break;
            case R.id.open_app_button:
                openApp();
                break;
            case R.id.close_img:
                // Both close paths set the panel to GONE before starting the out animation. The
                // cover view waits for the animation's end callback.
                binding.msgDetailLayout.setVisibility(View.GONE);
                binding.msgDetailLayout.startAnimation(msgDetailOutAnimation);
                break;
            case R.id.cover_view:
                // isShown is only true when the panel and all its ancestors are visible, so taps
                // on the cover do nothing once the panel is already dismissed.
                if (binding.msgDetailLayout.isShown()) {
                    binding.msgDetailLayout.setVisibility(View.GONE);
                    binding.msgDetailLayout.startAnimation(msgDetailOutAnimation);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {//获取fragment实例
        super.onAttachFragment(fragment);
        if (mHomeFragment == null && fragment instanceof HomeFragment) {
            mHomeFragment = (HomeFragment) fragment;
        } else if (mMsgFragment == null && fragment instanceof MsgFragment) {
            mMsgFragment = (MsgFragment) fragment;
        } else if (mMineFragment == null && fragment instanceof MineFragment) {
            mMineFragment = (MineFragment) fragment;
        }
    }

    @Override
    public void getUserInfoCallback(int code, Object data) {
    }

    /**
     * Inner class so it can reach TAG and mMsgFragment. It only triggers the static refresh once
     * the message tab has been created. The "msg" extra is only logged.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "---action == " + action);
            String msg = intent.getStringExtra("msg");
            Log.d(TAG, "---msg == " + msg);
            if (mMsgFragment != null) {
                MsgFragment.refreshFragement();
            }
        }
    }

    private RefreshReceiver mRefreshReceiver;

    @Override
    public void onBackPressed() {
        // Example: a press at 10,000 ms with firstBackTime 0 gives a difference of 10,000 > 2000,
        // so it shows the toast and stores 10,000. A press at 11,500 gives 1,500 and closes every
        // activity. A later press at 12,500 would show the toast again.
        if (System.currentTimeMillis() - firstBackTime > 2000) {
            Log.d(TAG, "---onBack---");
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstBackTime = System.currentTimeMillis();
        } else {
            // super.onBackPressed is never called, so a single press never finishes this screen on
            // its own.
            ActivityManager.getManager().finishAllActivity();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The message currently shown in the detail panel. openApp reads it, and it stays null until
     * the first showMsgDetail call, so the open button does nothing before then.
     */
    private MessageBeen.Msg detailMsgBeen;

    /**
     * Fills the panel from one message. It shows the panel and cover, starts the slide-in, loads
     * the entrance icon (typeKey 2) and the applet background (typeKey 3) in the background, and
     * colours the entry badge. It then enables the open button only if the message's applet lists
     * at least one entrance.
     */
    public void showMsgDetail(MessageBeen.Msg msgBeen) {
        detailMsgBeen = msgBeen;
        binding.msgDetailLayout.setVisibility(View.VISIBLE);
        binding.coverView.setVisibility(View.VISIBLE);
        binding.msgDetailLayout.startAnimation(msgDetailInAnimation);
        if (!TextUtils.isEmpty(msgBeen.getMiniEntranceDataKey())) {
            getPicture(msgBeen.getMiniEntranceDataKey(), binding.appImg, 2);
        }
        String appThemeColor = getAppThemeColor(msgBeen);
        if (TextUtils.isEmpty(appThemeColor)) {
            // Color.parseColor throws on an empty string, so an entrance with no theme colour
            // falls back to black.
            appThemeColor = "#000000";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);//长方形
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // GradientDrawable takes the radius in pixels, not dp, so the curve looks smaller on
        // denser screens.
        gradientDrawable.setCornerRadius(60);//设置圆角
        gradientDrawable.setColor(Color.parseColor(appThemeColor));
        binding.appEntryImgLayout.setBackground(gradientDrawable);

        // This is the data key of the applet that owns the entrance, not the entrance's own key.
        // It selects the background image and the entrance count below.
        String appDataKey = getAppletDataKey(detailMsgBeen);
        Log.d(TAG, "appDataKey == " + appDataKey);
        if (!TextUtils.isEmpty(appDataKey)) {
            getPicture(appDataKey, binding.layoutBgImg, 3);
        } else {
            // Clears the background so the previous message's picture is not left behind.
            binding.layoutBgImg.setImageDrawable(null);
        }
        String appName = "";
        if (TextUtils.isEmpty(msgBeen.getMiniEntranceName())) {
            appName = "";
        } else {
            appName = msgBeen.getMiniEntranceName();
        }
        binding.appEntryName.setText(appName);
        // DateFormat.format(Object) accepts a Date or a Number read as epoch milliseconds. Any
        // other type throws IllegalArgumentException.
        String sysTime = sdff.format(msgBeen.getCreateAt());
        binding.magTime.setText(sysTime);
        String content = "";
        if (TextUtils.isEmpty(msgBeen.getContent())) {
            content = "";
        } else {
            content = msgBeen.getContent();
        }
        binding.msgContent.setText(content);
        // An empty appDataKey matches no applet, so the count is 0 and the button is disabled with
        // the no-permission text.
        int appsCount = getAppEntryCount(appDataKey);
        if (appsCount == 0) {
            binding.openAppButton.setEnabled(false);
            binding.openAppButton.setBackground(getDrawable(R.drawable.enable_click_bg));
            binding.openAppButton.setText("您没有权限打开小程序");
        } else {
            binding.openAppButton.setEnabled(true);
            binding.openAppButton.setBackground(getDrawable(R.drawable.open_app_bg));
            binding.openAppButton.setText("打开[" + appName + "]小程序 >");
        }
    }

    /**
     * Created once in init with the pattern "yyyy-MM-dd HH:mm:ss" and reused for each message
     * shown.
     */
    private SimpleDateFormat sdff;

    /**
     * Parses the cached applets JSON on every call. It returns the entrance count of the first
     * applet whose data key equals dataKey, or 0 if none matches.
     */
    private int getAppEntryCount(String dataKey) {
        int entryCount = 0;
        String appletsData = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, HomeActivity.this, SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {
        }.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsData, type);
        List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();
        for (AppletsListBeen.AppletsBeen appletsBeen : appletsList) {
            if (dataKey.equals(appletsBeen.getDataKey())) {
                List<AppletsListBeen.AppletsEntranceBeen> entranceBeens = appletsBeen.getProgramEntranceList();
                entryCount = entranceBeens.size();
                break;
            }
        }
        return entryCount;
    }

    /**
     * Scans every entrance of every applet without stopping at a match, so the last match wins.
     * Example: two entrances with the same key and colours #111111 then #222222 give #222222. Any
     * exception returns whatever was set before it, which starts as "#000000".
     */
    private String getAppThemeColor(MessageBeen.Msg msgBeen) {
        String themeColor = "#000000";
        try {
            String appletsData = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, HomeActivity.this, SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {
            }.getType();
            AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsData, type);
            List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();
            for (int i = 0; i < appletsList.size(); i++) {
                List<AppletsListBeen.AppletsEntranceBeen> programEntranceList = appletsList.get(i).getProgramEntranceList();
                for (int j = 0; j < programEntranceList.size(); j++) {
                    AppletsListBeen.AppletsEntranceBeen entranceBeen = programEntranceList.get(j);
                    if (entranceBeen.getDataKey().equals(msgBeen.getMiniEntranceDataKey())) {
                        themeColor = entranceBeen.getThemeColor();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return themeColor;
    }

    /**
     * Two-step image load. It first asks the download endpoint, sending the stored token header,
     * for a JSON reply with "success", "body" and "errMsg". The address is body plus ".png". If
     * basePath/fileKey.png already exists it is decoded straight into the view; otherwise
     * downloadHeadImg fetches it. typeKey is passed through as a query parameter.
     */
    private void getPicture(String fileKey, ImageView imageView, int typeKey) {
        Log.d(TAG, "fileKey == " + fileKey);
        RequestParameter requestParameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, HomeActivity.this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(headerMap);
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + fileKey + "&typeKey=" + typeKey);
        OkhttpClient.asyncRequestGet(HomeActivity.this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "get applet picture : " + msg);
                Toast.makeText(HomeActivity.this, "获取图片" + getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> maps) {
                String responseBody = maps.get("responseBody");
                Log.d(TAG, "get applet picture : " + responseBody);
                try {
                    Map map = GsonUtil.getInstance().fromJson(responseBody, Map.class);
                    Boolean isSuccess = (Boolean) map.get("success");
                    // A reply without a "success" key unboxes null here and ends in the catch
                    // below, which shows the data-error toast.
                    if (isSuccess && map.get("body") != null) {
                        String downloadUrl = map.get("body") + ".png";
                        Log.d(TAG, "图片下载地址 == " + downloadUrl);
                        String selectSD = FileUtil.selectBasePath(HomeActivity.this);
                        String path = selectSD + File.separator + fileKey + ".png";
                        File file = new File(path);
                        // The local file acts as the cache, but the address request above is still
                        // made on every call.
                        if (file.exists()) {
                            FileInputStream fis = new FileInputStream(path);
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            fis.close();
                            imageView.setImageBitmap(bitmap);
                        } else {
                            downloadHeadImg(downloadUrl, fileKey, imageView);
                        }
                    } else if (map.containsKey("errMsg")) {
                        String errMsg = (String) map.get("errMsg");
                        Toast.makeText(HomeActivity.this, "获取图片失败，" + errMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "get applet picture err : " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载图片
     */
    private void downloadHeadImg(String headUrl, String fileKey, ImageView imageView) {
        String selectSD = FileUtil.selectBasePath(HomeActivity.this);
        String path = selectSD + File.separator + fileKey + ".png";
        File headImgFile = new File(path);
        String fileName = fileKey + ".png";
        File fileBaseDirectory = new File(FileUtil.selectBasePath(HomeActivity.this));
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(headUrl);
        OkhttpClient.downloadFile(HomeActivity.this, fileBaseDirectory, fileName, requestParameter, true, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                // 计算当前下载进度
                long progress = currentBytes * 100 / totalBytes;
                Log.d(TAG, "下载进度 : " + progress + "%");
            }

            @Override
            public void onFinish(String destFileDir) {
                Log.d(TAG, "下载完成");
                // Decodes only if the file is really there when the download reports it has
                // finished.
                if (headImgFile.exists()) {
                    try {
                        FileInputStream fis = new FileInputStream(path);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        imageView.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String errorInfo) {
                Log.d(TAG, "下载失败 msg : " + errorInfo);
                Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private TranslateAnimation msgDetailInAnimation;
    private TranslateAnimation msgDetailOutAnimation;

    /**
     * Finds every entrance whose data key equals the shown message's entrance key and opens it
     * through the entrance overload. The loop keeps going after a match, so duplicate keys open
     * more than once. Any exception ends the search with no message to the user.
     */
    private void openApp() {
        if (detailMsgBeen == null) {
            return;
        }
        try {
            String appletsData = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, HomeActivity.this, SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {
            }.getType();
            AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsData, type);
            List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();
            for (int i = 0; i < appletsList.size(); i++) {
                List<AppletsListBeen.AppletsEntranceBeen> programEntranceList = appletsList.get(i).getProgramEntranceList();
                for (int j = 0; j < programEntranceList.size(); j++) {
                    AppletsListBeen.AppletsEntranceBeen entranceBeen = programEntranceList.get(j);
                    if (entranceBeen.getDataKey().equals(detailMsgBeen.getMiniEntranceDataKey())) {
                        String uniId = appletsList.get(i).getUniId();
                        String appletTargetPagePath = "";
                        // A null or empty program URL becomes "", which makes openApplet start the
                        // mini program at its first page.
                        if (TextUtils.isEmpty(entranceBeen.getProgramUrl())) {
                            appletTargetPagePath = "";
                        } else {
                            appletTargetPagePath = entranceBeen.getProgramUrl();
                        }
                        String appletName = entranceBeen.getName();
                        // Copies the parent applet's id and data key onto the entrance, because
                        // renewDownloadApp needs both to find the parent again after a failed
                        // open.
                        entranceBeen.setUniId(uniId);
                        entranceBeen.setParentDataKey(appletsList.get(i).getDataKey());
                        Log.d("AppletsReceiver", "appletName : " + uniId + "   pagePath : " + appletTargetPagePath);
                        openApplet(appletTargetPagePath, uniId, appletName, entranceBeen);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Used by onStart. It builds basePath/uniId.wgt and refuses ids whose canonical path leaves
     * the base directory, such as ones containing "..". It then asks the SDK to unpack the file.
     * Only code 1 starts the mini program; other codes do nothing in this variant.
     */
    private void openApplet(Context context, String appletTargetPagePath, String appletUniId, String appletName) {
        if (TextUtils.isEmpty(appletUniId)) {     //小程序ID为空
            Toast.makeText(this, "获取不到小程序ID，无法打开小程序", Toast.LENGTH_SHORT).show();
            return;
        }
        String selectBasePath = FileUtil.selectBasePath(context);
        String selectWgtPath = selectBasePath + File.separator + appletUniId + ".wgt";
        if (!isInsideDirectory(selectBasePath, selectWgtPath)) {
            Log.e(TAG, "打开小程序失败 invalid applet id : " + appletUniId);
            return;
        }
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appletUniId, selectWgtPath, new ICallBack() {
            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        if (TextUtils.isEmpty(appletTargetPagePath)) {
                            // The waiting view's name is set statically before startApp, so the
                            // loading screen that startApp opens can show it.
                            OpenWgtWaitingView.setTextView(appletName);
                            DCUniMPSDK.getInstance().startApp(context, appletUniId, OpenWgtWaitingView.class);
                        } else {
                            OpenWgtWaitingView.setTextView(appletName);
                            DCUniMPSDK.getInstance().startApp(context, appletUniId, OpenWgtWaitingView.class, appletTargetPagePath);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "打开小程序失败 err : " + e.toString());
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Canonicalises both paths and walks up the file's parents until one equals the base. Example:
     * base /base and file /base/a.wgt have parent /base, so the result is true. /base/../b.wgt
     * becomes /b.wgt, whose parents are / and then null, so the result is false. An IOException
     * also returns false.
     */
    private static boolean isInsideDirectory(String basePath, String filePath) {
        try {
            File base = new File(basePath + File.separator).getCanonicalFile();
            File parent = new File(filePath).getCanonicalFile().getParentFile();
            while (parent != null) {
                if (parent.equals(base)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Used by openApp. It creates the mini program's log file, then unpacks basePath/uniId.wgt
     * through the SDK. Code 1 starts it at the target page, or at its first page if the page path
     * is empty. Any other code toasts and starts a fresh download for this entrance.
     */
    private void openApplet(String appletTargetPagePath, String appletUniId, String appletName, AppletsListBeen.AppletsEntranceBeen entranceBeen) {
        if (TextUtils.isEmpty(appletUniId)) {     //小程序ID为空
            Toast.makeText(this, "获取不到小程序ID，无法打开小程序", Toast.LENGTH_SHORT).show();
            return;
        }
        //创建小程序日志文件
        LogUtil.createLogFile(HomeActivity.this, appletUniId, false);
        String selectBasePath = FileUtil.selectBasePath(this);
        String selectWgtPath = selectBasePath + File.separator + appletUniId + ".wgt";
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appletUniId, selectWgtPath, new ICallBack() {
            @Override
            public Object onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        if (TextUtils.isEmpty(appletTargetPagePath)) {
                            OpenWgtWaitingView.setTextView(appletName);
                            DCUniMPSDK.getInstance().startApp(HomeActivity.this, appletUniId, OpenWgtWaitingView.class);
                        } else {
                            OpenWgtWaitingView.setTextView(appletName);
                            DCUniMPSDK.getInstance().startApp(HomeActivity.this, appletUniId, OpenWgtWaitingView.class, appletTargetPagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "小程序打开失败，正在重新下载", Toast.LENGTH_SHORT).show();
                    renewDownloadApp(entranceBeen);
                }
                return null;
            }
        });
    }

    /**
     * Deletes the old .wgt, then finds the owning applet in the cached list through the
     * parentDataKey that openApp stored. It requests that applet's version file (typeKey 4), which
     * leads to getDownloadAppletUrl and then downloadApplet. If no parent is found, nothing is
     * downloaded.
     */
    private void renewDownloadApp(AppletsListBeen.AppletsEntranceBeen entranceBeen) {
        String selectBasePath = FileUtil.selectBasePath(this);
        String filePath = selectBasePath + File.separator + entranceBeen.getUniId() + ".wgt";
        File file = new File(filePath);
        if (file.exists()) {
            FileUtil.deleteFile(file);
        }
        String appletsData = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.APPLETS_LIST_JSON);
        Type type = new TypeToken<AppletsListBeen>() {
        }.getType();
        AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsData, type);
        List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();
        AppletsListBeen.AppletsBeen parentAppletBeen = null;
        for (int i = 0; i < appletsList.size(); i++) {
            AppletsListBeen.AppletsBeen appletBeen = appletsList.get(i);
            if (appletBeen.getDataKey().equals(entranceBeen.getParentDataKey())) {
                parentAppletBeen = appletBeen;
                break;
            }
        }
        if (parentAppletBeen != null) {
            String versionUrl = NetInterface.BASE_URL + NetInterface.DOWNLOAD_FILE + "?fileKey=" + parentAppletBeen.getVersionDataKey() + "&typeKey=4";
            getDownloadAppletUrl(versionUrl, parentAppletBeen.getUniId(), parentAppletBeen.getProgramName(), parentAppletBeen.getDataKey());
        }
    }

    /**
     * Uses the same JSON reply as getPicture, but adds ".wgt" to body to get the package address.
     * A false "success" shows errMsg. A missing key or bad JSON lands in the catch.
     */
    public void getDownloadAppletUrl(String url, String uniId, String appName, String appDataKey) {
        RequestParameter requestParameter = new RequestParameter();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, this, SPUtil.TOKEN));
        requestParameter.setHeaderMap(headerMap);
        requestParameter.setUrl(url);
        OkhttpClient.asyncRequestGet(this, requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Toast.makeText(HomeActivity.this, "获取小程序下载地址" + getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> maps) {
                String responseBody = maps.get("responseBody");
                try {
                    Map map = GsonUtil.getInstance().fromJson(responseBody, Map.class);
                    Boolean isSuccess = (Boolean) map.get("success");
                    if (isSuccess) {
                        String downloadUrl = (String) map.get("body") + ".wgt";
                        downloadApplet(downloadUrl, uniId, appName, appDataKey);
                    } else {
                        Toast.makeText(HomeActivity.this, "获取小程序下载地址失败 : " + map.get("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the package as appletUniId + ".wgt" in the base directory, the same file the
     * openApplet variants unpack. On finish it only shows a toast, so the user has to tap open
     * again.
     */
    private void downloadApplet(String downloadUrl, String appletUniId, String appName, String appDataKey) {
        String selectSD = FileUtil.selectBasePath(this);
        File fileBaseDirectory = new File(selectSD);

        RequestParameter requestParameter = new RequestParameter();
        requestParameter.setUrl(downloadUrl);
        OkhttpClient.downloadFile(this, fileBaseDirectory, appletUniId + ".wgt", requestParameter, true, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {
            }

            @Override
            public void onFinish(String destFileDir) {
                Toast.makeText(HomeActivity.this, "小程序下载完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String errorInfo) {
                Toast.makeText(HomeActivity.this, "下载小程序" + HomeActivity.this.getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the data key of the first applet that owns an entrance matching the message's
     * entrance key. It returns "" for a null message, when nothing matches, or when parsing
     * throws.
     */
    private String getAppletDataKey(MessageBeen.Msg msgBeen) {
        if (msgBeen == null) {
            return "";
        }
        String dataKey = "";
        try {
            String appletsData = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, HomeActivity.this, SPUtil.APPLETS_LIST_JSON);
            Type type = new TypeToken<AppletsListBeen>() {
            }.getType();
            AppletsListBeen appletsListBeen = GsonUtil.getInstance().fromJson(appletsData, type);
            List<AppletsListBeen.AppletsBeen> appletsList = appletsListBeen.getBody();
            for (int i = 0; i < appletsList.size(); i++) {
                List<AppletsListBeen.AppletsEntranceBeen> programEntranceList = appletsList.get(i).getProgramEntranceList();
                for (int j = 0; j < programEntranceList.size(); j++) {
                    AppletsListBeen.AppletsEntranceBeen entranceBeen = programEntranceList.get(j);
                    if (entranceBeen.getDataKey().equals(msgBeen.getMiniEntranceDataKey())) {
                        AppletsListBeen.AppletsBeen appletsBeen = appletsList.get(i);
                        dataKey = appletsBeen.getDataKey();
                        return dataKey;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataKey;
    }

}
