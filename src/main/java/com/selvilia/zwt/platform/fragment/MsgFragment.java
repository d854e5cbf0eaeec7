/*
 * Hosts a two-page message screen: a ViewPager with AppSortMsgFragment at page 0 and
 * AllMsgFragment at page 1, and a sliding label (moveBgView) above it that follows the selected
 * page. onCreateView inflates the binding, builds the pages and pager in init, then sizes the
 * status-bar spacer in resetView, which runs again each time the fragment is shown after being
 * hidden. Tab taps and page swipes both end in cursorAnim. cursorAnim needs WidrhArgs filled
 * first, either by the one-shot layout listener or by onPageSelected. A third button opens a
 * confirm dialog whose OK sends a mark-all-read request and, on success, refreshes both pages
 * through the static list.
 */
package com.selvilia.zwt.platform.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.selvilia.zwt.common.net.NetInterface;
import com.selvilia.zwt.common.net.OkhttpClient;
import com.selvilia.zwt.common.net.RequestCallback;
import com.selvilia.zwt.common.net.RequestParameter;
import com.selvilia.zwt.common.util.GsonUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.common.util.ScreenUtil;
import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.adapter.FragmentViewpageAdapter;
import com.selvilia.zwt.platform.databinding.FragmentMsgBinding;
import com.selvilia.zwt.platform.mvp.view.MessageView;
import com.selvilia.zwt.platform.util.StatusBarUtil;
import com.selvilia.zwt.platform.view.dialog.DialogPrompt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Set in onCreateView; every other method reaches the views through it, so none of them may
     * run before the view is created.
     */
    private FragmentMsgBinding binding;
    /**
     * Static, so every MsgFragment instance shares one list. init() puts in the two pages of each
     * new view in place of the ones before, and onDestroy empties it.
     */
    private static ArrayList<Fragment> listFragment = new ArrayList<>();
    /**
     * Comes from the activity's support FragmentManager rather than this fragment's child manager,
     * so the pager's pages are added at activity level.
     */
    private FragmentManager fm;
    private FragmentViewpageAdapter adapter;
    /**
     * Created on the first call to showDialog and kept, so later taps reuse the same dialog.
     */
    private DialogPrompt dialogPrompt;

    public MsgFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_msg, container, false);
        // Routes the layout's click bindings to onClick below.
        binding.setViewClick(this);
        init();
        resetView();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            //如果切換回當前的fragment，則繼續顯示狀態欄(此頁面顯示狀態欄)
            resetView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 恢復此頁面時需要重置狀態欄(需要加頂部狀態欄的高度，否則頁面會與狀態之間有重疊)
     */
    private void resetView() {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.orange);
        StatusBarUtil.setStatusBarTextColor(getActivity(), false);

        //頂部佔位的高度設為狀態欄高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
        // The height is read from the device on every call, so the spacer always matches the real
        // status bar.
        ViewGroup.LayoutParams params = binding.topBarView.getLayoutParams();
        params.height = statusBarHeight;
        binding.topBarView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the shared list means refreshFragement finds no pages once this fragment is
        // gone, until a new view runs init again.
        if (listFragment != null) {
            for (Fragment fragment : listFragment) {
            }
            listFragment.clear();
        }
    }

    /**
     * Last x position given to moveBgView by cursorAnim.
     */
    private float cursorX = 0;
    /**
     * Width of the all-messages tab, read once after the first layout pass.
     */
    private int cursorWidth;
    /**
     * Per-page widths used by cursorAnim. Entry i is multiplied by i to place the label. It stays
     * null until the first layout or the first page change fills it, and it is never refilled
     * after that.
     */
    private int WidrhArgs[];

    private void init() {
        // View widths are zero before layout, so they are read in a global layout listener. The
        // listener removes itself on its first call, so the width read and the jump to page 0
        // happen once.
        binding.allMsgTextview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cursorWidth = binding.allMsgTextview.getWidth();
                initWidrhArgs();
                binding.allMsgTextview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        AppSortMsgFragment appFragment = new AppSortMsgFragment();
        AllMsgFragment allMsg = new AllMsgFragment();
        // Clearing before adding keeps a rebuilt view from leaving the previous view's pages in
        // the shared list.
        listFragment.clear();
        listFragment.add(appFragment);
        listFragment.add(allMsg);
        fm = getActivity().getSupportFragmentManager();
        adapter = new FragmentViewpageAdapter(fm, listFragment);
        // A limit of 2 covers both pages, so neither page's view is torn down while the other is
        // showing.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // If a swipe lands before the layout listener has run, the widths come from each
                // tab's own width, all-messages first.
                if (WidrhArgs == null) {
                    WidrhArgs = new int[]{binding.allMsgTextview.getWidth(), binding.appSortMsgTextview.getWidth()};
                }
                cursorAnim(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initWidrhArgs() {
        if (WidrhArgs == null) {
            WidrhArgs = new int[]{cursorWidth, cursorWidth};
        }
        // Starts on page 0 once the widths are known.
        binding.viewpager.setCurrentItem(0);
    }

    private void cursorAnim(int index) {
        // The offset is the page's width times its index plus a 2dp inset. With WidrhArgs = {300,
        // 300}, page 0 gives x = 0 + 2dp and page 1 gives x = 300 + 2dp. Index must be 0 or 1 and
        // WidrhArgs non-null, or the array access throws.
        cursorX = WidrhArgs[index] * index + ScreenUtil.dip2px(getActivity(), 2);
        binding.moveBgView.setX(cursorX);
        switch (index) {
            case 0:
                binding.moveBgView.setText("分类消息");
                break;
            case 1:
                binding.moveBgView.setText("全部消息");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab sets the page and moves the label directly, so it does not wait for
            // onPageSelected.
            case R.id.app_sort_msg_textview:
                binding.viewpager.setCurrentItem(0);
                cursorAnim(0);
                break;
            case R.id.all_msg_textview:
                binding.viewpager.setCurrentItem(1);
                cursorAnim(1);
                break;
            case R.id.change_all_readed:
                //全部已读
                showDialog();
                break;
        }
    }

    /**
     * Returns the shared static list itself, not a copy, so callers see the changes that init and
     * onDestroy make to it.
     */
    public ArrayList<Fragment> getListFragment() {
        return listFragment;
    }

    /**
     * Jumps to page 1 (AllMsgFragment) from outside this class. The view must exist, because the
     * method goes through binding.
     */
    public void switchAllMsgFragment() {
        binding.viewpager.setCurrentItem(1);
        cursorAnim(1);
    }

    /**
     * 刷新頁面
     */
    public static void refreshFragement() {
        // Static, so it can run without an instance. It walks the shared list and refreshes every
        // child page of the two known types from page 0.
        for (Fragment fragment : listFragment) {
            if (fragment instanceof AppSortMsgFragment) {
                ((AppSortMsgFragment) fragment).addList(MessageView.GET_MESSAGE_TYPE_REFRESH, 0);
            }
            if (fragment instanceof AllMsgFragment) {
                ((AllMsgFragment) fragment).addList(MessageView.GET_MESSAGE_TYPE_REFRESH, 0);
            }
        }
    }

    /**
     * 全部已读dialog
     */
    private void showDialog() {
        if (dialogPrompt == null) {
            dialogPrompt = new DialogPrompt(getActivity());
        }
        // The listener is set again on every call. Both buttons close the dialog, and only OK
        // sends the request.
        dialogPrompt.setDialogOnClickListener(new DialogPrompt.DialogOnClickListener() {
            @Override
            public void onOKClick() {
                dialogPrompt.cancel();
                changeAllMsgReaded();
            }

            @Override
            public void onNoClick() {
                dialogPrompt.cancel();
            }
        });
        dialogPrompt.setCancelable(false);
        dialogPrompt.show();
        dialogPrompt.setForceTheme(false);
        dialogPrompt.setMessage("是否确定全部已读");
    }

    /**
     * 一键全部已读
     */
    private void changeAllMsgReaded() {
        final RequestParameter requestParameter = new RequestParameter();
        Map<String, String> headMap = new HashMap<>();
        // The stored auth token goes in the token header, as in the model classes.
        String token = SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, getActivity(), SPUtil.TOKEN);
        headMap.put("token", token);
        requestParameter.setHeaderMap(headMap);
        requestParameter.setUrl(NetInterface.BASE_URL + NetInterface.MESSAGE_ALL_READ);
        OkhttpClient.asyncRequestGet(getActivity(), requestParameter, true, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "getApkUrl err msg : " + msg);
                Toast.makeText(getActivity(), "全部消息一键已读失败" + getActivity().getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                // The reply text sits in the callback map under the responseBody key.
                String strJson = map.get("responseBody");
                Log.d(TAG, "changeAllMsgReaded : " + strJson);
                try {
                    // Gson parses the reply into a plain Map. A missing or non-boolean success
                    // value fails the cast or the unboxing, and that lands in the catch below as a
                    // data error.
                    Map<String, Object> listBean = GsonUtil.getInstance().fromJson(strJson, Map.class);
                    // A true result reloads both pages from page 0 through the static
                    // refreshFragement.
                    if ((boolean) listBean.get("success")) {
                        //调取刷新接口
                        refreshFragement();
                    } else {
                        // When success is false and errMsg is absent, nothing is shown.
                        if (listBean.containsKey("errMsg")) {
                            Toast.makeText(getActivity(), "一键读取消息失败: " + listBean.get("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "一键读取消息" + getActivity().getResources().getString(R.string.network_data_err), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
