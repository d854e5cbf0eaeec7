/*
 * Abstract binding for the activity_updata_phone layout. It keeps final references to thirteen of
 * that layout's views and one bindable click listener, and offers static inflate and bind
 * factories that go through DataBindingUtil. The concrete subclass finds the views, passes them to
 * the protected constructor in a fixed order, and implements setViewClick so that a new listener
 * reaches the views on the next rebind. Callers get an instance from inflate or bind and can set
 * the listener at any point after that.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityUpdataPhoneBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * The subclass has already cast each view argument to its type. localFieldCount is the number
     * of observable fields the binding tracks, and it goes to ViewDataBinding unchanged.
     */
    protected ActivityUpdataPhoneBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView backButton
        , android.widget.Button finishButton
        , android.widget.EditText newPhoneEdit
        , android.widget.RelativeLayout newPhoneLayout
        , android.widget.TextView newPhoneTitleTextview
        , android.widget.EditText passwordEdit
        , android.widget.RelativeLayout passwordLayout
        , android.widget.TextView passwordTitleTextview
        , android.widget.EditText phoneEdit
        , android.widget.RelativeLayout phoneLayout
        , android.widget.TextView phoneTitleTextview
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout topLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.backButton = backButton;
        this.finishButton = finishButton;
        this.newPhoneEdit = newPhoneEdit;
        this.newPhoneLayout = newPhoneLayout;
        this.newPhoneTitleTextview = newPhoneTitleTextview;
        this.passwordEdit = passwordEdit;
        this.passwordLayout = passwordLayout;
        this.passwordTitleTextview = passwordTitleTextview;
        this.phoneEdit = phoneEdit;
        this.phoneLayout = phoneLayout;
        this.phoneTitleTextview = phoneTitleTextview;
        this.progressBar = progressBar;
        this.topLayout = topLayout;
    }
    /**
     * Implementations store the listener, mark it dirty and request a rebind. Null is accepted,
     * and once bound it clears the click listener on the views.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    /**
     * Each view field is final and assigned once, in the constructor.
     */
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.Button finishButton;
    @NonNull
    public final android.widget.EditText newPhoneEdit;
    @NonNull
    public final android.widget.RelativeLayout newPhoneLayout;
    @NonNull
    public final android.widget.TextView newPhoneTitleTextview;
    @NonNull
    public final android.widget.EditText passwordEdit;
    @NonNull
    public final android.widget.RelativeLayout passwordLayout;
    @NonNull
    public final android.widget.TextView passwordTitleTextview;
    @NonNull
    public final android.widget.EditText phoneEdit;
    @NonNull
    public final android.widget.RelativeLayout phoneLayout;
    @NonNull
    public final android.widget.TextView phoneTitleTextview;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    /**
     * DataBindingUtil's default component is null unless one was registered, so any custom binding
     * adapters it carries apply only after that registration.
     */
    @NonNull
    public static ActivityUpdataPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated tree is added to root. root, when given, also supplies
     * layout params for the top view.
     */
    @NonNull
    public static ActivityUpdataPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityUpdataPhoneBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_updata_phone, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as passing no parent: the top view stays detached, and its XML layout params are not
     * resolved against a parent.
     */
    @NonNull
    public static ActivityUpdataPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUpdataPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityUpdataPhoneBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_updata_phone, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this layout, so the tree is not inflated a second time.
     */
    @NonNull
    public static ActivityUpdataPhoneBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view came from activity_updata_phone. The layout id selects the binding
     * class to build.
     */
    public static com.selvilia.zwt.platform.databinding.ActivityUpdataPhoneBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.selvilia.zwt.platform.databinding.ActivityUpdataPhoneBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.activity_updata_phone);
    }
}
