/*
 * Declares the three views and the click-listener variable of the wait_open_wgt_page layout, and
 * leaves setViewClick to a subclass. The inflate overloads build the layout through
 * DataBindingUtil with a given or default binding component, and bind wraps a view that was
 * already inflated. The constructor stores each view once in a final field.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public abstract class WaitOpenWgtPageBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textview;
    @NonNull
    public final ImageView waitImg;
    /**
     * Bindable, so observers can be told about changes to viewClick. getViewClick reads back
     * whatever the subclass stored.
     */
    @Bindable
    protected View.OnClickListener mViewClick;

    /**
     * Passes _localFieldCount on to ViewDataBinding for observable-field tracking, then stores the
     * three views in the order given.
     */
    protected WaitOpenWgtPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , TextView textview
        , ImageView waitImg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.textview = textview;
        this.waitImg = waitImg;
    }

    /**
     * Each subclass decides whether storing a listener also flags or requests a rebind.
     */
    public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

    @Nullable
    public View.OnClickListener getViewClick() {
        return mViewClick;
    }

    @NonNull
    public static WaitOpenWgtPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaitOpenWgtPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WaitOpenWgtPageBinding>inflate(inflater, R.layout.wait_open_wgt_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WaitOpenWgtPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaitOpenWgtPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WaitOpenWgtPageBinding>inflate(inflater, R.layout.wait_open_wgt_page, null, false, bindingComponent);
    }
    public static WaitOpenWgtPageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses R.layout.wait_open_wgt_page to decide which binding to build, so the view should come
     * from that layout.
     */
    public static WaitOpenWgtPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (WaitOpenWgtPageBinding)bind(bindingComponent, view, R.layout.wait_open_wgt_page);
    }
}
