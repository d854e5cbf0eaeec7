/*
 * Declares the login screen's binding: final fields for its ten views, a bindable click listener,
 * and static factories that inflate the layout or attach to an existing view. Subclasses implement
 * setViewClick and pass the views into the constructor in its parameter order, while the factories
 * call DataBindingUtil with the layout id so that it creates the concrete binding for this layout.
 * The inflate and bind overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base binding for activity_login_new. It holds the logo, the account and password fields, the two
 * check rows with their images, the login button, the forgotten-password link and a progress bar.
 */
public abstract class ActivityLoginNewBinding extends android.databinding.ViewDataBinding {
    /**
     * Held here so getViewClick can return it; setting it goes through the abstract setViewClick
     * so the subclass can schedule a rebind.
     */
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * Views arrive in field-name order, not slot order, so a subclass must pass each slot to the
     * matching parameter; localFieldCount is handed up as the number of observed fields.
     */
    protected ActivityLoginNewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView automaticLoginCheckImg
        , android.widget.LinearLayout automaticLoginLayout
        , android.widget.TextView forgetPasswordBut
        , android.widget.Button loginButton
        , com.selvilia.zwt.platform.view.CircleImageView logoImg
        , android.widget.EditText passwordEdit
        , android.widget.ProgressBar progressBar
        , android.widget.ImageView rememberCheckImg
        , android.widget.LinearLayout rememberLayout
        , android.widget.EditText usernameEdit
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.automaticLoginCheckImg = automaticLoginCheckImg;
        this.automaticLoginLayout = automaticLoginLayout;
        this.forgetPasswordBut = forgetPasswordBut;
        this.loginButton = loginButton;
        this.logoImg = logoImg;
        this.passwordEdit = passwordEdit;
        this.progressBar = progressBar;
        this.rememberCheckImg = rememberCheckImg;
        this.rememberLayout = rememberLayout;
        this.usernameEdit = usernameEdit;
    }
    /**
     * Implementations must store the listener in mViewClick and see that it reaches the views;
     * this class never applies it itself.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    @NonNull
    public final android.widget.ImageView automaticLoginCheckImg;
    @NonNull
    public final android.widget.LinearLayout automaticLoginLayout;
    @NonNull
    public final android.widget.TextView forgetPasswordBut;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final com.selvilia.zwt.platform.view.CircleImageView logoImg;
    @NonNull
    public final android.widget.EditText passwordEdit;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.ImageView rememberCheckImg;
    @NonNull
    public final android.widget.LinearLayout rememberLayout;
    @NonNull
    public final android.widget.EditText usernameEdit;
    /**
     * The layout is added to root only when attachToRoot is true; root may be null, in which case
     * the layout is inflated without a parent.
     */
    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityLoginNewBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_login_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityLoginNewBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_login_new, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityLoginNewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from this layout; the cast relies on DataBindingUtil returning
     * a binding for activity_login_new.
     */
    public static com.selvilia.zwt.platform.databinding.ActivityLoginNewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.selvilia.zwt.platform.databinding.ActivityLoginNewBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.activity_login_new);
    }
}
