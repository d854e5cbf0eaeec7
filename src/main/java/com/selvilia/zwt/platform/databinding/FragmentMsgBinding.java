/*
 * Declares the typed views and the click-listener variable for the fragment_msg layout, and leaves
 * setViewClick and the flag handling to a subclass. The inflate overloads build the layout through
 * DataBindingUtil, using the default binding component when none is given, and return the binding.
 * The bind overloads wrap a view that was already inflated. The constructor sets each final view
 * field once, from views the subclass has already looked up.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public abstract class FragmentMsgBinding extends ViewDataBinding {
    @NonNull
    public final TextView allMsgTextview;
    @NonNull
    public final TextView appSortMsgTextview;
    @NonNull
    public final TextView changeAllReaded;
    @NonNull
    public final ImageView cursor;
    @NonNull
    public final TextView moveBgView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout sursorLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final View topBarView;
    @NonNull
    public final ViewPager viewpager;
    /**
     * Marked bindable so that notifyPropertyChanged with the viewClick ID reaches observers. The
     * subclass writes this field and getViewClick reads it.
     */
    @Bindable
    protected View.OnClickListener mViewClick;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track. The views must
     * be passed in exactly this order.
     */
    protected FragmentMsgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView allMsgTextview
        , TextView appSortMsgTextview
        , TextView changeAllReaded
        , ImageView cursor
        , TextView moveBgView
        , LinearLayout rootLayout
        , LinearLayout sursorLayout
        , RelativeLayout titleLayout
        , View topBarView
        , ViewPager viewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allMsgTextview = allMsgTextview;
        this.appSortMsgTextview = appSortMsgTextview;
        this.changeAllReaded = changeAllReaded;
        this.cursor = cursor;
        this.moveBgView = moveBgView;
        this.rootLayout = rootLayout;
        this.sursorLayout = sursorLayout;
        this.titleLayout = titleLayout;
        this.topBarView = topBarView;
        this.viewpager = viewpager;
    }

    /**
     * Implementations store the listener and decide whether a rebind follows.
     */
    public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

    @Nullable
    public View.OnClickListener getViewClick() {
        return mViewClick;
    }

    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // R.layout.fragment_msg decides which binding DataBindingUtil builds, so this method and
        // bind must pass the same ID.
        return android.databinding.DataBindingUtil.<FragmentMsgBinding>inflate(inflater, R.layout.fragment_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMsgBinding>inflate(inflater, R.layout.fragment_msg, null, false, bindingComponent);
    }
    /**
     * Meant for a view already inflated from fragment_msg, because bind uses that layout ID to
     * pick the binding it builds.
     */
    public static FragmentMsgBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMsgBinding)bind(bindingComponent, view, R.layout.fragment_msg);
    }
}
