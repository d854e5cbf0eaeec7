/*
 * Connects the login layout's views to the binding: mapBindings fills an 11-slot array, the
 * constructor hands the views to the base class, and executeBindings sets the shared listener on
 * the four clickable views. A dirty bit mask guarded by this object's lock decides when that
 * happens; setViewClick sets 0x1, invalidateAll sets 0x2, and each bind pass clears both.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

/**
 * Slot 0 is the root, slots 1 to 4 are the clickable tagged views, and slots 5 to 10 come from the
 * id table.
 */
public class ActivityLoginNewBindingImpl extends ActivityLoginNewBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 10 are found by id; they are held by the binding but receive no listener.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo_img, 5);
        sViewsWithIds.put(R.id.username_edit, 6);
        sViewsWithIds.put(R.id.password_edit, 7);
        sViewsWithIds.put(R.id.remember_check_img, 8);
        sViewsWithIds.put(R.id.automatic_login_check_img, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityLoginNewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slots go to parameters by number: loginButton is slot 3 but the fourth argument, and
     * automaticLoginCheckImg is slot 9 but the first; two ImageView or EditText slots swapped here
     * would still compile.
     */
    private ActivityLoginNewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (com.selvilia.zwt.platform.view.CircleImageView) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[6]
            );
        this.automaticLoginLayout.setTag(null);
        this.forgetPasswordBut.setTag(null);
        this.loginButton.setTag(null);
        // The root RelativeLayout in slot 0 is kept only here, since the base class has no field
        // for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rememberLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x2; the constructor calls this after the field initializer has set
     * all bits, leaving exactly one pending pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewClick is accepted; other ids return false, and a value that is not a listener
     * fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewClick == variableId) {
            setViewClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewClick(@Nullable android.view.View.OnClickListener ViewClick) {
        this.mViewClick = ViewClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewClick);
        super.requestRebind();
    }

    /**
     * Example: a new listener sets 0x1, so 0x1 & 0x3 is nonzero and the four clickable views get
     * it; a later pass with a mask of 0 leaves them alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        if ((dirtyFlags & 0x3L) != 0) {

            this.automaticLoginLayout.setOnClickListener(viewClick);
            this.forgetPasswordBut.setOnClickListener(viewClick);
            this.loginButton.setOnClickListener(viewClick);
            this.rememberLayout.setOnClickListener(viewClick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
