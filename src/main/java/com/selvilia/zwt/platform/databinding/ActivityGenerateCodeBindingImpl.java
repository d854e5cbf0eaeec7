/*
 * Concrete binding for activity_generate_code. It locates views once and keeps the back button's
 * click listener in sync with the stored value. setViewClick and invalidateAll set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings then takes and clears
 * the bits and, if either is set, assigns mViewClick to the back button only. Tagged views fill
 * slots 0 and 1 and id-bearing views fill slots 2 to 15, making the 16 slots given to mapBindings.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class ActivityGenerateCodeBindingImpl extends ActivityGenerateCodeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its bindings slot. Slots 0 and 1, the root and the back button, are
        // found by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.code_bg_layout, 3);
        sViewsWithIds.put(R.id.code_layout, 4);
        sViewsWithIds.put(R.id.staname_text, 5);
        sViewsWithIds.put(R.id.orgname_text, 6);
        sViewsWithIds.put(R.id.username_text, 7);
        sViewsWithIds.put(R.id.account_number_text, 8);
        sViewsWithIds.put(R.id.phone_layout, 9);
        sViewsWithIds.put(R.id.phone_img, 10);
        sViewsWithIds.put(R.id.phone_text, 11);
        sViewsWithIds.put(R.id.head_img, 12);
        sViewsWithIds.put(R.id.platform_name_en_text, 13);
        sViewsWithIds.put(R.id.platform_name_ch_text, 14);
        sViewsWithIds.put(R.id.code_img, 15);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityGenerateCodeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, covering slots 0 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityGenerateCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields agrees with onFieldChange returning false. Each slot cast must
        // match the view type of its parameter, or ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.support.v7.widget.CardView) bindings[4]
            , (com.selvilia.zwt.platform.view.OvalImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Drops the tag used to locate the back button, now that it is held in a field.
        this.backButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties root to this binding, then schedules the first pass so the listener, even if null,
        // is applied.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending 0x1 bit with 0x2. Both bits pass the 0x3
                // check, so nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewClick == variableId) {
            // A value that is not an OnClickListener throws ClassCastException; any other
            // variableId returns false.
            setViewClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewClick(@Nullable android.view.View.OnClickListener ViewClick) {
        // Stored before the flag is set, so the triggered pass reads this value.
        this.mViewClick = ViewClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that viewClick changed.
        notifyPropertyChanged(BR.viewClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a concurrent setViewClick set new bits and
        // cause another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClickJavaLangObjectNull = mViewClick;

        // For example, after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so the
        // back button gets the listener. A null listener removes its click handling.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(viewClickJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
