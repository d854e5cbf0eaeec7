/*
 * Base for these fragments: a support Fragment that implements IBaseView with empty onError and
 * onSuccess, so subclasses override only what they need.
 */
package com.selvilia.zwt.platform.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.selvilia.zwt.platform.mvp.view.IBaseView;

public class BaseFragment extends Fragment implements IBaseView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(String msg) {

    }
}
