/*
 * Declares the test screen's binding: seventeen final Button fields, a bindable click listener,
 * and static factories that inflate activity_main or bind an existing view through
 * DataBindingUtil. The concrete subclass passes the buttons into the constructor and implements
 * setViewClick, and the overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base binding for activity_main, the developer test screen. It holds its seventeen test buttons, which
 * all share the one viewClick listener.
 */
public abstract class ActivityMainBinding extends android.databinding.ViewDataBinding {
    /**
     * Stored here so getViewClick can return it; only the subclass's setViewClick changes it and
     * schedules the buttons to pick it up.
     */
    @android.databinding.Bindable
    protected android.view.View.OnClickListener mViewClick;

    /**
     * Buttons come in field-name order, so button4Add sits between button4 and button5, and each
     * subclass argument must be the slot for that name; since all seventeen are Buttons, a mix-up
     * compiles and wires the wrong view.
     */
    protected ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.Button button1
        , android.widget.Button button2
        , android.widget.Button button3
        , android.widget.Button button4
        , android.widget.Button button4Add
        , android.widget.Button button5
        , android.widget.Button button6
        , android.widget.Button deskTopButton
        , android.widget.Button getAPPPathBut
        , android.widget.Button isPreLoginButton
        , android.widget.Button openAuthButton
        , android.widget.Button payButton
        , android.widget.Button reverseGeocodingButton
        , android.widget.Button scanButton
        , android.widget.Button serviceButton
        , android.widget.Button testButton
        , android.widget.Button threadButton
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button4Add = button4Add;
        this.button5 = button5;
        this.button6 = button6;
        this.deskTopButton = deskTopButton;
        this.getAPPPathBut = getAPPPathBut;
        this.isPreLoginButton = isPreLoginButton;
        this.openAuthButton = openAuthButton;
        this.payButton = payButton;
        this.reverseGeocodingButton = reverseGeocodingButton;
        this.scanButton = scanButton;
        this.serviceButton = serviceButton;
        this.testButton = testButton;
        this.threadButton = threadButton;
    }
    /**
     * Implementations must store the listener in mViewClick and request a rebind, since this class
     * never applies it to the buttons.
     */
    public abstract void setViewClick(@android.support.annotation.Nullable android.view.View.OnClickListener ViewClick);
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getViewClick() {
        return mViewClick;
    }
    @NonNull
    public final android.widget.Button button1;
    @NonNull
    public final android.widget.Button button2;
    @NonNull
    public final android.widget.Button button3;
    @NonNull
    public final android.widget.Button button4;
    @NonNull
    public final android.widget.Button button4Add;
    @NonNull
    public final android.widget.Button button5;
    @NonNull
    public final android.widget.Button button6;
    @NonNull
    public final android.widget.Button deskTopButton;
    @NonNull
    public final android.widget.Button getAPPPathBut;
    @NonNull
    public final android.widget.Button isPreLoginButton;
    @NonNull
    public final android.widget.Button openAuthButton;
    @NonNull
    public final android.widget.Button payButton;
    @NonNull
    public final android.widget.Button reverseGeocodingButton;
    @NonNull
    public final android.widget.Button scanButton;
    @NonNull
    public final android.widget.Button serviceButton;
    @NonNull
    public final android.widget.Button testButton;
    @NonNull
    public final android.widget.Button threadButton;
    /**
     * When attachToRoot is true the inflated layout is added to root; when it is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default component, then inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent, the root view's layout parameters from the layout file are not applied,
     * and the caller must add the view itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.selvilia.zwt.platform.R.layout.activity_main, null, false, bindingComponent);
    }
    /**
     * Uses the default component for a view already inflated from activity_main.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the view belonging to activity_main, since DataBindingUtil picks the
     * binding class from the layout id.
     */
    public static com.selvilia.zwt.platform.databinding.ActivityMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (com.selvilia.zwt.platform.databinding.ActivityMainBinding) bind(bindingComponent, view, com.selvilia.zwt.platform.R.layout.activity_main);
    }
}
