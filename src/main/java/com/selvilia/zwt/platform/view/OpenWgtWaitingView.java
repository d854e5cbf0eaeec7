package com.selvilia.zwt.platform.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvilia.zwt.platform.databinding.WaitOpenWgtPageBinding;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * 打开小程序时的等待页面: the splash view the mini-program host shows while it opens a mini program.
 * The name set with setTextView before startApp is shown in the page's text.
 */
public class OpenWgtWaitingView implements IDCUniMPAppSplashView {

    private static String showName = "";
    private WaitOpenWgtPageBinding binding;

    public static void setTextView(String name) {
        showName = name == null ? "" : name;
    }

    @Override
    public View getSplashView(Context context, String appid) {
        binding = WaitOpenWgtPageBinding.inflate(LayoutInflater.from(context));
        binding.textview.setText(showName);
        return binding.getRoot();
    }

    @Override
    public void onCloseSplash(ViewGroup rootView) {
        if (binding != null && rootView != null) {
            rootView.removeView(binding.getRoot());
        }
    }
}
