/*
 * Abstract binding for the activity_my_app_layout layout. It holds final references to nine views
 * taken from the inflated hierarchy, plus one bindable click-listener variable. The static inflate
 * overloads inflate that layout through DataBindingUtil and cast the result to this type. The bind
 * overloads attach a binding to a view that has already been inflated. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default component, and the concrete subclass decides
 * in setViewClick which views get the listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.view.MyGridLayout;
import com.selvilia.zwt.platform.view.MyScrollView;

public abstract class ActivityMyAppLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout myAppTitleLayout;

  @NonNull
  public final GridLayout myGridLayout;

  @NonNull
  public final View myImg;

  @NonNull
  public final MyGridLayout oftenGridLayout;

  @NonNull
  public final View oftenImg;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MyScrollView scrollview;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Protected so that the subclass setter can store the value; getViewClick returns whatever was
   * last stored, and null before any call.
   */
  @Bindable
  protected View.OnClickListener mViewClick;

  /**
   * Only stores the references it is given. The subclass passes them from its mapped bindings
   * array in exactly this parameter order, so reordering these parameters means reordering the
   * subclass casts as well.
   */
  protected ActivityMyAppLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, RelativeLayout myAppTitleLayout,
      GridLayout myGridLayout, View myImg, MyGridLayout oftenGridLayout, View oftenImg,
      LinearLayout rootLayout, MyScrollView scrollview, RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.myAppTitleLayout = myAppTitleLayout;
    this.myGridLayout = myGridLayout;
    this.myImg = myImg;
    this.oftenGridLayout = oftenGridLayout;
    this.oftenImg = oftenImg;
    this.rootLayout = rootLayout;
    this.scrollview = scrollview;
    this.topLayout = topLayout;
  }

  /**
   * Each subclass decides how a new listener reaches the views, for example by marking itself
   * dirty and requesting a rebind.
   */
  public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

  @Nullable
  public View.OnClickListener getViewClick() {
    return mViewClick;
  }

  @NonNull
  public static ActivityMyAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the binding returned for this layout id is this class's subclass;
    // passing a different layout id here would fail the cast at runtime.
    return (ActivityMyAppLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_my_app_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which ends in a detached inflate with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null root and attachToRoot false, so the new hierarchy is not attached anywhere and
    // the caller must add getRoot() to a parent itself.
    return (ActivityMyAppLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_my_app_layout, null, false, bindingComponent);
  }

  public static ActivityMyAppLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyAppLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the data-binding runtime which binding to build for the existing view;
    // the cast depends on that id matching this class.
    return (ActivityMyAppLayoutBinding)bind(bindingComponent, view, R.layout.activity_my_app_layout);
  }
}
