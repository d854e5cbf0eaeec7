/*
 * Declares the views and the click-listener variable of the test layout, and a subclass supplies
 * setViewClick and the rebind logic. The inflate overloads create the layout through
 * DataBindingUtil, falling back to the default binding component, and bind wraps an existing view.
 * The subclass passes in six views, and each is stored once in a final field.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvilia.zwt.platform.R;

public abstract class TestBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final GridLayout myGridLayout;
    @NonNull
    public final View myImg;
    @NonNull
    public final GridLayout oftenGridLayout;
    @NonNull
    public final View oftenImg;
    @NonNull
    public final RelativeLayout topLayout;
    /**
     * Bindable, so notifyPropertyChanged with the viewClick ID is delivered to observers.
     * getViewClick returns whatever the subclass last stored here.
     */
    @Bindable
    protected View.OnClickListener mViewClick;

    /**
     * _localFieldCount is handed to ViewDataBinding to size its observable-field tracking. The
     * view arguments must arrive in this order.
     */
    protected TestBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , GridLayout myGridLayout
        , View myImg
        , GridLayout oftenGridLayout
        , View oftenImg
        , RelativeLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.myGridLayout = myGridLayout;
        this.myImg = myImg;
        this.oftenGridLayout = oftenGridLayout;
        this.oftenImg = oftenImg;
        this.topLayout = topLayout;
    }

    /**
     * The subclass keeps the listener in mViewClick and flags a rebind.
     */
    public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

    @Nullable
    public View.OnClickListener getViewClick() {
        return mViewClick;
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TestBinding>inflate(inflater, R.layout.test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TestBinding>inflate(inflater, R.layout.test, null, false, bindingComponent);
    }
    public static TestBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout ID R.layout.test chooses the binding built for the view, so the view should come
     * from that layout.
     */
    public static TestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (TestBinding)bind(bindingComponent, view, R.layout.test);
    }
}
