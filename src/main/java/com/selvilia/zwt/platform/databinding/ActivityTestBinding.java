/*
 * Abstract binding for the activity_test layout. It exposes one GridLayout, rootLayout, and a
 * bindable click-listener variable. The inflate overloads inflate R.layout.activity_test through
 * DataBindingUtil, and the bind overloads attach to a view that already exists. Overloads without
 * a component delegate to those that take one, passing the default component, and the subclass
 * implements setViewClick.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvilia.zwt.platform.R;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout rootLayout;

  /**
   * Written by the subclass setter; getViewClick returns null until a listener is stored.
   */
  @Bindable
  protected View.OnClickListener mViewClick;

  /**
   * rootLayout comes from slot 1 of the subclass's bindings array, not from the hierarchy's root
   * view.
   */
  protected ActivityTestBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, GridLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

  @Nullable
  public View.OnClickListener getViewClick() {
    return mViewClick;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Casting is valid only because this layout id yields this class's subclass.
    return (ActivityTestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_test, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The null root with attachToRoot false leaves the hierarchy detached; the caller must add
    // getRoot() to a parent.
    return (ActivityTestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_test, null, false, bindingComponent);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTestBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id picks the binding built for the existing view and must match for the cast to
    // hold.
    return (ActivityTestBinding)bind(bindingComponent, view, R.layout.activity_test);
  }
}
