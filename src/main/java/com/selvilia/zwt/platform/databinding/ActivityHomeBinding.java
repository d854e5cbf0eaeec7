/*
 * Gives typed access to the views of the activity_home layout and holds one bindable click
 * listener. Callers get an instance from inflate or bind. Each of these passes
 * R.layout.activity_home to DataBindingUtil and casts the result to this type. A concrete subclass
 * supplies every view to the constructor and implements setViewClick, which decides which views
 * receive the listener. The view fields never change after construction. The listener can be
 * replaced at any time and read back through getViewClick.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

/**
 * Abstract so that the concrete binding for activity_home locates the views and applies the
 * listener. Every view field is final and NonNull, so each must be present at construction.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appEntryImgLayout;

  @NonNull
  public final TextView appEntryName;

  @NonNull
  public final ImageView appImg;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final View coverView;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final ImageView homeTabImg;

  @NonNull
  public final TextView homeTabText;

  @NonNull
  public final ImageView layoutBgImg;

  @NonNull
  public final View line;

  @NonNull
  public final TextView magTime;

  @NonNull
  public final RelativeLayout mineLayout;

  @NonNull
  public final ImageView mineTabImg;

  @NonNull
  public final TextView mineTabText;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final RelativeLayout msgDetailBottomLayout;

  @NonNull
  public final RelativeLayout msgDetailLayout;

  @NonNull
  public final RelativeLayout msgDetailTopLayout;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final ImageView msgTabImg;

  @NonNull
  public final TextView msgTabText;

  @NonNull
  public final Button openAppButton;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * One listener that may be shared by several views. It is null until setViewClick stores a
   * value, and the subclass reads it when applying bindings.
   */
  @Bindable
  protected View.OnClickListener mViewClick;

  /**
   * The views must be passed in the same order as the fields. _localFieldCount is the number of
   * observable local fields the base class tracks, and it is forwarded as is.
   */
  protected ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appEntryImgLayout, TextView appEntryName, ImageView appImg, ImageView closeImg,
      FrameLayout contentLayout, View coverView, RelativeLayout homeLayout, ImageView homeTabImg,
      TextView homeTabText, ImageView layoutBgImg, View line, TextView magTime,
      RelativeLayout mineLayout, ImageView mineTabImg, TextView mineTabText, TextView msgContent,
      RelativeLayout msgDetailBottomLayout, RelativeLayout msgDetailLayout,
      RelativeLayout msgDetailTopLayout, RelativeLayout msgLayout, ImageView msgTabImg,
      TextView msgTabText, Button openAppButton, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appEntryImgLayout = appEntryImgLayout;
    this.appEntryName = appEntryName;
    this.appImg = appImg;
    this.closeImg = closeImg;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.homeLayout = homeLayout;
    this.homeTabImg = homeTabImg;
    this.homeTabText = homeTabText;
    this.layoutBgImg = layoutBgImg;
    this.line = line;
    this.magTime = magTime;
    this.mineLayout = mineLayout;
    this.mineTabImg = mineTabImg;
    this.mineTabText = mineTabText;
    this.msgContent = msgContent;
    this.msgDetailBottomLayout = msgDetailBottomLayout;
    this.msgDetailLayout = msgDetailLayout;
    this.msgDetailTopLayout = msgDetailTopLayout;
    this.msgLayout = msgLayout;
    this.msgTabImg = msgTabImg;
    this.msgTabText = msgTabText;
    this.openAppButton = openAppButton;
    this.rootLayout = rootLayout;
  }

  /**
   * An implementation is expected to store the value in mViewClick and request a rebind;
   * getViewClick only returns the stored field.
   */
  public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

  @Nullable
  public View.OnClickListener getViewClick() {
    return mViewClick;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent for the process, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated tree is added to root. The cast holds because this
    // layout id maps to this binding type.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so no container layout params are applied to
    // the root.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    // Forwards to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that has already been inflated. The view must be the root of an activity_home
    // inflation, or the returned binding has another type and the cast fails.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
