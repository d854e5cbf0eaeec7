/*
 * Abstract binding for the activity_webview layout. It exposes a back button, the root
 * LinearLayout, a title text view and a top bar, plus one bindable click listener. Static
 * factories inflate the layout or attach to an existing view through DataBindingUtil. The subclass
 * supplies the located views and pushes the listener onto the back button when it rebinds.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityWebviewBinding extends android.databinding.ViewDataBinding {
    /**
     * Returned by getViewClick. The subclass updates it and fires BR.viewClick.
     */
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * Views must arrive in this parameter order. localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityWebviewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView backButton
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView titleTextview
        , android.widget.RelativeLayout topLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.titleTextview = titleTextview;
        this.topLayout = topLayout;
    }
    /**
     * Stores the listener and schedules a rebind. Null clears the back button's listener once
     * bound.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    @NonNull
    public final android.widget.ImageView backButton;
    /**
     * Also the root view of the layout.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleTextview;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    /**
     * Falls back to the registered default component, which may be null.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.activity_webview under the given parent, attaching only when attachToRoot
     * is true.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the returned root is detached and its XML layout params are not
     * resolved.
     */
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_webview, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout.
     */
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from activity_webview for the cast to succeed.
     */
    public static com.selvilia.zwt.platform.databinding.ActivityWebviewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.selvilia.zwt.platform.databinding.ActivityWebviewBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.activity_webview);
    }
}
