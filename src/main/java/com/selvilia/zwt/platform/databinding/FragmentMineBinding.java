/*
 * Gives typed access to the sixteen views of the fragment_mine layout and to its viewClick
 * listener. A concrete subclass passes the views to the constructor, which stores each one in a
 * public final field. The subclass also implements setViewClick to store into mViewClick, which
 * getViewClick returns. The static inflate and bind overloads create or look up the binding. Those
 * without a DataBindingComponent fetch DataBindingUtil's default one and delegate to the overload
 * that takes it.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base binding for fragment_mine. It holds the user header (status-bar spacer, title, avatar and its
 * background, organisation, station and name), the three MineCombinationView rows and the version row.
 */
public abstract class FragmentMineBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * Three parameters share the MineCombinationView type, so FragmentMineBindingImpl must pass the
     * rows in this order.
     */
    protected FragmentMineBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView arrowImg
        , com.selvilia.zwt.platform.view.MineCombinationView changePasswordCombinationView
        , com.selvilia.zwt.platform.view.MineCombinationView changePhoneCombinationView
        , com.selvilia.zwt.platform.view.MineCombinationView codeCombinationView
        , android.widget.TextView empNameText
        , com.selvilia.zwt.platform.view.OvalImageView headImg
        , com.selvilia.zwt.platform.view.CircleImageView headImgBg
        , android.widget.RelativeLayout headImgLayout
        , android.widget.TextView orgNameText
        , android.widget.TextView pageTitle
        , android.widget.TextView platformTextview
        , android.widget.TextView staNameText
        , android.view.View topBarView
        , android.support.constraint.ConstraintLayout userInfoLayout
        , android.widget.TextView versionCodeTextview
        , android.widget.RelativeLayout versionInfoLayout
    ) {
        // The superclass is built first with localFieldCount. Each assignment that follows copies
        // one parameter to the field of the same name.
        super(bindingComponent, root_, localFieldCount);
        this.arrowImg = arrowImg;
        this.changePasswordCombinationView = changePasswordCombinationView;
        this.changePhoneCombinationView = changePhoneCombinationView;
        this.codeCombinationView = codeCombinationView;
        this.empNameText = empNameText;
        this.headImg = headImg;
        this.headImgBg = headImgBg;
        this.headImgLayout = headImgLayout;
        this.orgNameText = orgNameText;
        this.pageTitle = pageTitle;
        this.platformTextview = platformTextview;
        this.staNameText = staNameText;
        this.topBarView = topBarView;
        this.userInfoLayout = userInfoLayout;
        this.versionCodeTextview = versionCodeTextview;
        this.versionInfoLayout = versionInfoLayout;
    }
    /**
     * This is abstract, so the subclass decides which views take the listener and when.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        // Returns the listener as last stored, or null if none was stored.
        return mViewClick;
    }
    @NonNull
    public final android.widget.ImageView arrowImg;
    @NonNull
    public final com.selvilia.zwt.platform.view.MineCombinationView changePasswordCombinationView;
    @NonNull
    public final com.selvilia.zwt.platform.view.MineCombinationView changePhoneCombinationView;
    @NonNull
    public final com.selvilia.zwt.platform.view.MineCombinationView codeCombinationView;
    @NonNull
    public final android.widget.TextView empNameText;
    @NonNull
    public final com.selvilia.zwt.platform.view.OvalImageView headImg;
    @NonNull
    public final com.selvilia.zwt.platform.view.CircleImageView headImgBg;
    @NonNull
    public final android.widget.RelativeLayout headImgLayout;
    @NonNull
    public final android.widget.TextView orgNameText;
    @NonNull
    public final android.widget.TextView pageTitle;
    @NonNull
    public final android.widget.TextView platformTextview;
    @NonNull
    public final android.widget.TextView staNameText;
    @NonNull
    public final android.view.View topBarView;
    @NonNull
    public final android.support.constraint.ConstraintLayout userInfoLayout;
    @NonNull
    public final android.widget.TextView versionCodeTextview;
    @NonNull
    public final android.widget.RelativeLayout versionInfoLayout;
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated root is added to the parent. With false, the
        // parent, if one is given, only supplies layout parameters.
        return android.databinding.DataBindingUtil.<FragmentMineBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component and delegates to the two-argument overload, which inflates
        // with no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root detached, and the caller adds it
        // to a view tree.
        return android.databinding.DataBindingUtil.<FragmentMineBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.fragment_mine, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull android.view.View view) {
        // Uses the same default-component delegation as the inflate overloads.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.selvilia.zwt.platform.databinding.FragmentMineBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of a fragment_mine layout. The cast narrows the general result
        // of the inherited bind to this type.
        return (com.selvilia.zwt.platform.databinding.FragmentMineBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.fragment_mine);
    }
}
