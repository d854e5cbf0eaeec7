/*
 * Abstract binding for the activity_userinfo layout. It exposes a back button, five
 * SimpleCombinationView rows, a sign-out button, a progress bar and a top bar as final fields,
 * plus one bindable click listener. Static factories inflate the layout or bind an existing view
 * through DataBindingUtil. The subclass locates the views and applies the listener to them when it
 * rebinds, so one listener serves every clickable view and must tell them apart by the view it
 * receives.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityUserinfoBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * The argument order must match the casts in the subclass constructor, because each slot of
     * its views array is matched to a parameter by position.
     */
    protected ActivityUserinfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView backButton
        , com.selvilia.zwt.platform.view.SimpleCombinationView departmentView
        , com.selvilia.zwt.platform.view.SimpleCombinationView headView
        , com.selvilia.zwt.platform.view.SimpleCombinationView nameView
        , com.selvilia.zwt.platform.view.SimpleCombinationView numberView
        , com.selvilia.zwt.platform.view.SimpleCombinationView positionView
        , android.widget.ProgressBar progressBar
        , android.widget.Button signOutButton
        , android.widget.RelativeLayout topLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.backButton = backButton;
        this.departmentView = departmentView;
        this.headView = headView;
        this.nameView = nameView;
        this.numberView = numberView;
        this.positionView = positionView;
        this.progressBar = progressBar;
        this.signOutButton = signOutButton;
        this.topLayout = topLayout;
    }
    /**
     * Implemented to store the listener and schedule a rebind. A null listener is allowed.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final com.selvilia.zwt.platform.view.SimpleCombinationView departmentView;
    @NonNull
    public final com.selvilia.zwt.platform.view.SimpleCombinationView headView;
    @NonNull
    public final com.selvilia.zwt.platform.view.SimpleCombinationView nameView;
    @NonNull
    public final com.selvilia.zwt.platform.view.SimpleCombinationView numberView;
    @NonNull
    public final com.selvilia.zwt.platform.view.SimpleCombinationView positionView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.Button signOutButton;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    /**
     * Uses the registered default component, which may be null.
     */
    @NonNull
    public static ActivityUserinfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.activity_userinfo. With attachToRoot false, root only provides layout
     * params and the tree is returned detached.
     */
    @NonNull
    public static ActivityUserinfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityUserinfoBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_userinfo, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the caller must attach the returned root view, for example
     * with setContentView.
     */
    @NonNull
    public static ActivityUserinfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserinfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityUserinfoBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_userinfo, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating it again.
     */
    @NonNull
    public static ActivityUserinfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id picks the binding class. The cast presumes the view belongs to
     * activity_userinfo.
     */
    public static com.selvilia.zwt.platform.databinding.ActivityUserinfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.selvilia.zwt.platform.databinding.ActivityUserinfoBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.activity_userinfo);
    }
}
