/*
 * Declares the views of the activity_attendance layout as public final fields and offers static
 * inflate and bind factories that return them as this type. Each factory without a component
 * argument passes DataBindingUtil's default component to the matching deprecated overload. Those
 * overloads do the work through ViewDataBinding, either inflating R.layout.activity_attendance or
 * wrapping an existing view tree. A subclass must locate the views and pass them to the protected
 * constructor, because the fields are final and set only there.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public abstract class ActivityAttendanceBinding extends ViewDataBinding {
  public final Button addBtn;

  public final TextView btnDate;

  public final LinearLayout buttonFds;

  public final LinearLayout linCx;

  public final LinearLayout linJsDate;

  public final LinearLayout linKsDate;

  public final ListView listView;

  public final LinearLayout rootLayout;

  public final TextView textJs;

  public final TextView textKs;

  public final TextView titleTextview;

  public final RelativeLayout topLayout;

  public final Button xbBtn;

  /**
   * Stores each located view in its final field; _localFieldCount is the number of observable
   * fields the subclass tracks, and ActivityAttendanceBindingImpl passes 0.
   */
  protected ActivityAttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addBtn, TextView btnDate, LinearLayout buttonFds, LinearLayout linCx,
      LinearLayout linJsDate, LinearLayout linKsDate, ListView listView, LinearLayout rootLayout,
      TextView textJs, TextView textKs, TextView titleTextview, RelativeLayout topLayout,
      Button xbBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.btnDate = btnDate;
    this.buttonFds = buttonFds;
    this.linCx = linCx;
    this.linJsDate = linJsDate;
    this.linKsDate = linKsDate;
    this.listView = listView;
    this.rootLayout = rootLayout;
    this.textJs = textJs;
    this.textKs = textKs;
    this.titleTextview = titleTextview;
    this.topLayout = topLayout;
    this.xbBtn = xbBtn;
  }

  /**
   * root supplies the layout params for the inflated view; attachToRoot decides whether the view
   * is also added to root.
   */
  public static ActivityAttendanceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAttendanceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds only when ViewDataBinding returns a binding of this type for
    // R.layout.activity_attendance.
    return (ActivityAttendanceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_attendance, root, attachToRoot, bindingComponent);
  }

  public static ActivityAttendanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAttendanceBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityAttendanceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_attendance, null, false, bindingComponent);
  }

  /**
   * Use this for a view already inflated from activity_attendance, for example after
   * setContentView, instead of inflating a second copy.
   */
  public static ActivityAttendanceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAttendanceBinding bind(View view, Object bindingComponent) {
    // Hands the layout id to ViewDataBinding's bind helper, which looks up the binding class for
    // that layout.
    return (ActivityAttendanceBinding)bind(bindingComponent, view, R.layout.activity_attendance);
  }
}
