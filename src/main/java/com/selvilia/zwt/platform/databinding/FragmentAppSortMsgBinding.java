/*
 * Gives typed access to the four views of the fragment_app_sort_msg layout. The concrete subclass
 * passes the views to the constructor, which stores them in public final fields. The static
 * inflate and bind overloads create or look up the binding. Overloads without a
 * DataBindingComponent fetch DataBindingUtil's default one, so each path ends in DataBindingUtil's
 * inflate or in the inherited bind.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base binding for fragment_app_sort_msg. It holds the refresh layout with its list and the no-data
 * image and text. The layout declares no variable.
 */
public abstract class FragmentAppSortMsgBinding extends android.databinding.ViewDataBinding {
    /**
     * The image, text, list and refresh layout must arrive in this order.
     * FragmentAppSortMsgBindingImpl supplies them from slots 3, 4, 2 and 1 respectively.
     */
    protected FragmentAppSortMsgBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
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
    @NonNull
    public final android.widget.ImageView noDataImg;
    @NonNull
    public final android.widget.TextView noDataText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public static FragmentAppSortMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppSortMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated root is added to the parent. With false, the
        // parent, if one is given, only supplies layout parameters.
        return android.databinding.DataBindingUtil.<FragmentAppSortMsgBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_app_sort_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppSortMsgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppSortMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root detached and without parent
        // layout parameters.
        return android.databinding.DataBindingUtil.<FragmentAppSortMsgBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_app_sort_msg, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentAppSortMsgBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.selvilia.zwt.platform.databinding.FragmentAppSortMsgBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of this layout. The inherited bind returns a general
        // ViewDataBinding, which is why the result is cast.
        return (com.selvilia.zwt.platform.databinding.FragmentAppSortMsgBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.fragment_app_sort_msg);
    }
}
