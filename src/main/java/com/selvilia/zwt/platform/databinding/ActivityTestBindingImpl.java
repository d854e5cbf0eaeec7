/*
 * Binding for activity_test. The root MyScrollView fills slot 0, and the GridLayout with id
 * root_layout is found by id into slot 1. The viewClick variable is accepted and stored, but
 * setViewClick sets no dirty bit, so executeBindings only clears the flags. invalidateAll sets bit
 * 0x2 and requests a rebind; hasPendingBindings is true until that pass runs.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class ActivityTestBindingImpl extends ActivityTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Despite its id, R.id.root_layout is the child GridLayout at slot 1; the hierarchy's root
        // is slot 0.
        sViewsWithIds.put(R.id.root_layout, 1);
    }
    @NonNull
    private final com.selvilia.zwt.platform.view.MyScrollView mboundView0;

    public ActivityTestBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root scroll view at 0 and the grid at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are watched (count 0); bindings[1] must be the GridLayout, or the cast
        // throws.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.GridLayout) bindings[1]
            );
        this.mboundView0 = (com.selvilia.zwt.platform.view.MyScrollView) bindings[0];
        // The root's tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a wrong value type throws ClassCastException.
        if (BR.viewClick == variableId) {
            setViewClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewClick(@Nullable android.view.View.OnClickListener viewClick) {
        // Stores the value only, with no notification or rebind.
        this.mViewClick = viewClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags; no view depends on them.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
