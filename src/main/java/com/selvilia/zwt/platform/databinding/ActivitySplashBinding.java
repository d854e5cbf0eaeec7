/*
 * Gives typed access to the activity_splash layout. The static inflate and bind overloads create
 * or find the binding, and the concrete subclass implements setViewClick by storing into
 * mViewClick, which getViewClick reads back. Overloads without a DataBindingComponent fetch
 * DataBindingUtil's default component and pass it on. Every path therefore ends in a
 * DataBindingUtil inflate or in the inherited bind.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base binding for activity_splash. The layout has only its root view, so the binding holds no view
 * field, just the viewClick variable.
 */
public abstract class ActivitySplashBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The layout has no view fields, so only
     * the root reaches this constructor.
     */
    protected ActivitySplashBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
    /**
     * No view in the layout takes the listener; it is only kept for getViewClick.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySplashBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the inflated root detached, so the caller
        // must add it to a view tree itself.
        return android.databinding.DataBindingUtil.<ActivitySplashBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_splash, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static com.selvilia.zwt.platform.databinding.ActivitySplashBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_splash layout. The inherited bind returns a
        // general ViewDataBinding, which is why the result is cast.
        return (com.selvilia.zwt.platform.databinding.ActivitySplashBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.activity_splash);
    }
}
