package com.selvilia.zwt.platform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.selvilia.zwt.common.util.ActivityManager;
import com.selvilia.zwt.platform.mvp.view.IBaseView;

/**
 * Registers every screen in the app's ActivityManager while it lives, and gives empty IBaseView
 * callbacks, so subclasses override only the ones they use.
 */
public class BaseActivity extends AppCompatActivity implements IBaseView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
    }

    /**
     * Called by subclasses once their layout and data are set up; a hook for work shared by all
     * screens, empty here.
     */
    protected void process() {

    }

    @Override
    protected void onDestroy() {
        ActivityManager.getManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(String msg) {

    }
}
