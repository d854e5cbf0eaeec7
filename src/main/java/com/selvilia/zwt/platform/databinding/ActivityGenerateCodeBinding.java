/*
 * Gives typed access to the views of the activity_generate_code layout and holds one bindable
 * click listener. Callers get an instance from inflate or bind. Each passes the layout id to
 * DataBindingUtil and casts the result to this type. A concrete subclass resolves the views for
 * the constructor and implements setViewClick to push the listener onto its views. The listener
 * can be replaced at any time and read back through getViewClick.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;
import com.selvilia.zwt.platform.view.OvalImageView;

/**
 * Abstract so that the concrete binding for this layout fills the fields. Every view field is
 * final and NonNull.
 */
public abstract class ActivityGenerateCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout codeBgLayout;

  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final CardView codeLayout;

  @NonNull
  public final OvalImageView headImg;

  @NonNull
  public final TextView orgnameText;

  @NonNull
  public final ImageView phoneImg;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView platformNameChText;

  @NonNull
  public final TextView platformNameEnText;

  @NonNull
  public final TextView stanameText;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView usernameText;

  /**
   * Null until setViewClick stores a listener. The subclass reads it when applying bindings.
   */
  @Bindable
  protected View.OnClickListener mViewClick;

  /**
   * The views arrive already resolved, in field order. _localFieldCount is handed to the base
   * class unchanged.
   */
  protected ActivityGenerateCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView accountNumberText, ImageView backButton, LinearLayout codeBgLayout,
      ImageView codeImg, CardView codeLayout, OvalImageView headImg, TextView orgnameText,
      ImageView phoneImg, RelativeLayout phoneLayout, TextView phoneText,
      TextView platformNameChText, TextView platformNameEnText, TextView stanameText,
      RelativeLayout topLayout, TextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumberText = accountNumberText;
    this.backButton = backButton;
    this.codeBgLayout = codeBgLayout;
    this.codeImg = codeImg;
    this.codeLayout = codeLayout;
    this.headImg = headImg;
    this.orgnameText = orgnameText;
    this.phoneImg = phoneImg;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.platformNameChText = platformNameChText;
    this.platformNameEnText = platformNameEnText;
    this.stanameText = stanameText;
    this.topLayout = topLayout;
    this.usernameText = usernameText;
  }

  /**
   * An implementation must store the value and request a rebind; getViewClick only returns the
   * stored field.
   */
  public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

  @Nullable
  public View.OnClickListener getViewClick() {
    return mViewClick;
  }

  @NonNull
  public static ActivityGenerateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent for the process, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGenerateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated tree is added to root. The cast holds because the
    // layout id belongs to this binding.
    return (ActivityGenerateCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_generate_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGenerateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGenerateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so no container layout params apply.
    return (ActivityGenerateCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_generate_code, null, false, component);
  }

  public static ActivityGenerateCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGenerateCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an activity_generate_code inflation, or the cast fails.
    return (ActivityGenerateCodeBinding)bind(component, view, R.layout.activity_generate_code);
  }
}
