/*
 * Gives typed access to the seven views of the fragment_home layout and to its viewClick listener.
 * The concrete subclass passes the views to the constructor, which stores them in public final
 * fields. It also implements setViewClick to store into mViewClick and reads that field when
 * binding. The static inflate and bind overloads create or look up the binding, fetching
 * DataBindingUtil's default component when none is given.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base binding for fragment_home. It holds the status-bar spacer, the top bar with the city and the
 * add button, the refresh layout around the home list, and the back-to-top button.
 */
public abstract class FragmentHomeBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * addImg and backTopImg share a type, so only the order of these two parameters keeps them
     * apart. FragmentHomeBindingImpl passes slot 2 and then slot 3.
     */
    protected FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView addImg
        , android.widget.ImageView backTopImg
        , android.widget.TextView cityText
        , android.support.v7.widget.RecyclerView homeRecyclerview
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
        , android.view.View topBarView
        , android.widget.RelativeLayout topLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.addImg = addImg;
        this.backTopImg = backTopImg;
        this.cityText = cityText;
        this.homeRecyclerview = homeRecyclerview;
        this.refreshLayout = refreshLayout;
        this.topBarView = topBarView;
        this.topLayout = topLayout;
    }
    /**
     * The subclass sets this one listener on addImg, backTopImg and cityText during the next
     * binding pass.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    @NonNull
    public final android.widget.ImageView addImg;
    @NonNull
    public final android.widget.ImageView backTopImg;
    @NonNull
    public final android.widget.TextView cityText;
    @NonNull
    public final android.support.v7.widget.RecyclerView homeRecyclerview;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.view.View topBarView;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root detached and without parent
        // layout parameters.
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_home, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.selvilia.zwt.platform.databinding.FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of this layout. The cast narrows the general result of the
        // inherited bind to this type.
        return (com.selvilia.zwt.platform.databinding.FragmentHomeBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.fragment_home);
    }
}
