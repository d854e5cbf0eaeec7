/*
 * Abstract binding for the fragment_all_msg layout. It exposes four views as final fields: an
 * empty-state image and text, a RecyclerView, and the SmartRefreshLayout around it. It also holds
 * one bindable click listener. Static factories inflate the layout, often under a fragment's
 * container with attachToRoot false, or bind a view that already exists. A concrete subclass must
 * supply the views and implement setViewClick.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class FragmentAllMsgBinding extends android.databinding.ViewDataBinding {
    /**
     * Available through getViewClick. The subclass sets it and reports the change under
     * BR.viewClick.
     */
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * The subclass passes the views already cast, in this order. localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected FragmentAllMsgBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView noDataImg
        , android.widget.TextView noDataText
        , android.support.v7.widget.RecyclerView recyclerView
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.noDataImg = noDataImg;
        this.noDataText = noDataText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Must store the listener and request a rebind. Null is accepted.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    /**
     * Final references, assigned once in the constructor.
     */
    @NonNull
    public final android.widget.ImageView noDataImg;
    @NonNull
    public final android.widget.TextView noDataText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    /**
     * Uses the registered default component, which is null if none was set.
     */
    @NonNull
    public static FragmentAllMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a fragment container as root and attachToRoot false, the layout params come from the
     * container but the fragment still attaches the view itself.
     */
    @NonNull
    public static FragmentAllMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentAllMsgBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_all_msg, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static FragmentAllMsgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null root and false, so the caller owns attaching the returned view.
     */
    @NonNull
    public static FragmentAllMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentAllMsgBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_all_msg, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_all_msg.
     */
    @NonNull
    public static FragmentAllMsgBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the view belonging to fragment_all_msg.
     */
    public static com.selvilia.zwt.platform.databinding.FragmentAllMsgBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.selvilia.zwt.platform.databinding.FragmentAllMsgBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.fragment_all_msg);
    }
}
