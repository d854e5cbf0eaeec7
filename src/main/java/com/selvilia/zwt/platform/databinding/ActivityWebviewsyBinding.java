/*
 * Declares the views of the activity_webviewsy layout, a WebView among them, as public final
 * fields, set only through the protected constructor. Its static factories mirror the attendance
 * binding: each overload without a component argument passes DataBindingUtil's default component
 * to a deprecated overload. That overload inflates R.layout.activity_webviewsy, or wraps an
 * existing view, through ViewDataBinding.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public abstract class ActivityWebviewsyBinding extends ViewDataBinding {
  public final LinearLayout buttonFds;

  public final LinearLayout linWwl;

  public final LinearLayout linYwl;

  public final LinearLayout rootLayout;

  public final TextView titleTextview;

  public final RelativeLayout topLayout;

  public final WebView webview;

  /**
   * Receives views the subclass has already located, in this fixed parameter order;
   * _localFieldCount is 0 in ActivityWebviewsyBindingImpl.
   */
  protected ActivityWebviewsyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonFds, LinearLayout linWwl, LinearLayout linYwl, LinearLayout rootLayout,
      TextView titleTextview, RelativeLayout topLayout, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFds = buttonFds;
    this.linWwl = linWwl;
    this.linYwl = linYwl;
    this.rootLayout = rootLayout;
    this.titleTextview = titleTextview;
    this.topLayout = topLayout;
    this.webview = webview;
  }

  /**
   * With attachToRoot false, root only provides layout params, and the caller must add the
   * returned root view itself.
   */
  public static ActivityWebviewsyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewsyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast relies on ViewDataBinding mapping R.layout.activity_webviewsy to a subclass of this
    // type.
    return (ActivityWebviewsyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webviewsy, root, attachToRoot, bindingComponent);
  }

  public static ActivityWebviewsyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewsyBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityWebviewsyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webviewsy, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from activity_webviewsy instead of inflating a new one.
   */
  public static ActivityWebviewsyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewsyBinding bind(View view, Object bindingComponent) {
    // Passes the layout id so ViewDataBinding's bind helper can pick the binding class for this
    // layout.
    return (ActivityWebviewsyBinding)bind(bindingComponent, view, R.layout.activity_webviewsy);
  }
}
