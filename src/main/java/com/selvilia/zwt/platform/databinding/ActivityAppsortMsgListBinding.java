/*
 * Gives typed access to the views of the activity_appsort_msg_list layout and holds one bindable
 * click listener. Callers get an instance from inflate or bind. Each of these passes the layout id
 * to DataBindingUtil and casts the result to this type. A concrete subclass supplies the views to
 * the constructor and implements setViewClick, which decides which views get the listener. The
 * view fields are fixed once constructed, while the listener can be replaced at any time and read
 * back through getViewClick.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvilia.zwt.platform.R;

/**
 * Abstract so that the concrete binding for this layout can locate the views and apply the
 * listener. Every view field is final and marked NonNull, so each must be supplied at
 * construction.
 */
public abstract class ActivityAppsortMsgListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appEntryImgLayout;

  @NonNull
  public final TextView appEntryName;

  @NonNull
  public final ImageView appImg;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView layoutBgImg;

  @NonNull
  public final TextView magTime;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final RelativeLayout msgDetailBottomLayout;

  @NonNull
  public final RelativeLayout msgDetailLayout;

  @NonNull
  public final RelativeLayout msgDetailTopLayout;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final Button openAppButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView topTitle;

  /**
   * One listener shared by several views. It stays null until setViewClick stores a value, and the
   * subclass reads it when it applies bindings.
   */
  @Bindable
  protected View.OnClickListener mViewClick;

  /**
   * The views arrive already resolved by the subclass, in the same order as the fields.
   * _localFieldCount is the number of observable local fields the base class tracks, and it is
   * passed on unchanged.
   */
  protected ActivityAppsortMsgListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appEntryImgLayout, TextView appEntryName, ImageView appImg, ImageView backButton,
      ImageView closeImg, View coverView, ImageView layoutBgImg, TextView magTime, TextView msgContent,
      RelativeLayout msgDetailBottomLayout, RelativeLayout msgDetailLayout,
      RelativeLayout msgDetailTopLayout, ImageView noDataImg, TextView noDataText, Button openAppButton,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      RelativeLayout topLayout, TextView topTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appEntryImgLayout = appEntryImgLayout;
    this.appEntryName = appEntryName;
    this.appImg = appImg;
    this.backButton = backButton;
    this.closeImg = closeImg;
    this.coverView = coverView;
    this.layoutBgImg = layoutBgImg;
    this.magTime = magTime;
    this.msgContent = msgContent;
    this.msgDetailBottomLayout = msgDetailBottomLayout;
    this.msgDetailLayout = msgDetailLayout;
    this.msgDetailTopLayout = msgDetailTopLayout;
    this.noDataImg = noDataImg;
    this.noDataText = noDataText;
    this.openAppButton = openAppButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topLayout = topLayout;
    this.topTitle = topTitle;
  }

  /**
   * An implementation must store the value in mViewClick and schedule a rebind so the views
   * receive it; getViewClick only reads that field back.
   */
  public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

  @Nullable
  public View.OnClickListener getViewClick() {
    return mViewClick;
  }

  @NonNull
  public static ActivityAppsortMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set for the process, which may be null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppsortMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated tree is added to root. The cast holds because the
    // layout id here belongs to this binding type.
    return (ActivityAppsortMsgListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_appsort_msg_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppsortMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppsortMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so no container layout params are applied to
    // the root view.
    return (ActivityAppsortMsgListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_appsort_msg_list, null, false, component);
  }

  public static ActivityAppsortMsgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppsortMsgListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Builds a binding over a view that has already been inflated. The view must be the root of an
    // activity_appsort_msg_list inflation, or the mapper returns another type and the cast fails.
    return (ActivityAppsortMsgListBinding)bind(component, view, R.layout.activity_appsort_msg_list);
  }
}
