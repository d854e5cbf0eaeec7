/*
 * Abstract binding for activity_updata_password. It exposes the back button, the finish button,
 * the progress bar and three rows (old, new and confirm password), each made of a layout, a title
 * text view and an edit field, plus a bindable click listener. The inflate overloads inflate that
 * layout through DataBindingUtil and cast the result, while the bind overloads attach to a view
 * that is already inflated. Overloads without a component delegate to those that take one, passing
 * the default component. The subclass implements setViewClick and decides which views receive the
 * listener.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public abstract class ActivityUpdataPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final RelativeLayout confirmPasswordLayout;

  @NonNull
  public final TextView confirmPasswordTitleTextview;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final RelativeLayout newPasswordLayout;

  @NonNull
  public final TextView newPasswordTitleTextview;

  @NonNull
  public final EditText oldPasswordEdit;

  @NonNull
  public final RelativeLayout oldPasswordLayout;

  @NonNull
  public final TextView oldPasswordTitleTextview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Protected so the subclass setter can write it; getViewClick returns null until a listener is
   * set.
   */
  @Bindable
  protected View.OnClickListener mViewClick;

  /**
   * Stores the thirteen references as given. The subclass supplies them from its bindings array in
   * this parameter order; note that the order is alphabetical, not the order of the slots.
   */
  protected ActivityUpdataPasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, EditText confirmPasswordEdit,
      RelativeLayout confirmPasswordLayout, TextView confirmPasswordTitleTextview,
      Button finishButton, EditText newPasswordEdit, RelativeLayout newPasswordLayout,
      TextView newPasswordTitleTextview, EditText oldPasswordEdit,
      RelativeLayout oldPasswordLayout, TextView oldPasswordTitleTextview, ProgressBar progressBar,
      RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.confirmPasswordTitleTextview = confirmPasswordTitleTextview;
    this.finishButton = finishButton;
    this.newPasswordEdit = newPasswordEdit;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordTitleTextview = newPasswordTitleTextview;
    this.oldPasswordEdit = oldPasswordEdit;
    this.oldPasswordLayout = oldPasswordLayout;
    this.oldPasswordTitleTextview = oldPasswordTitleTextview;
    this.progressBar = progressBar;
    this.topLayout = topLayout;
  }

  /**
   * The subclass applies a new listener by marking itself dirty and requesting a rebind.
   */
  public abstract void setViewClick(@Nullable View.OnClickListener viewClick);

  @Nullable
  public View.OnClickListener getViewClick() {
    return mViewClick;
  }

  @NonNull
  public static ActivityUpdataPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdataPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on this layout id producing this class's subclass.
    return (ActivityUpdataPasswordBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_updata_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUpdataPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in a detached inflate, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdataPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing a null root with attachToRoot false leaves the hierarchy detached, so the caller
    // must add getRoot() to a parent.
    return (ActivityUpdataPasswordBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_updata_password, null, false, bindingComponent);
  }

  public static ActivityUpdataPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUpdataPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding for the existing view; a mismatch would fail the cast.
    return (ActivityUpdataPasswordBinding)bind(bindingComponent, view, R.layout.activity_updata_password);
  }
}
