/*
 * Concrete binding for activity_userinfo. Construction maps the view tree into a ten-slot array.
 * Slots 0 to 7 are the root and the seven tagged clickable views, and slots 8 and 9 come from the
 * id map. Those views reach the parent constructor in its parameter order. A two-bit dirty mask,
 * guarded by the object lock, records whether the listener changed or a full rebind is due.
 * executeBindings consumes the mask and sets the same listener on all seven clickable views.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class ActivityUserinfoBindingImpl extends ActivityUserinfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Only the top layout and progress bar need id lookup, in slots 8 and 9. Every other
        // located view is found by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityUserinfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indexed 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUserinfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow layout order, not parameter order. For example, departmentView is
        // slot 5 while headView is slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.selvilia.zwt.platform.view.SimpleCombinationView) bindings[5]
            , (com.selvilia.zwt.platform.view.SimpleCombinationView) bindings[2]
            , (com.selvilia.zwt.platform.view.SimpleCombinationView) bindings[3]
            , (com.selvilia.zwt.platform.view.SimpleCombinationView) bindings[4]
            , (com.selvilia.zwt.platform.view.SimpleCombinationView) bindings[6]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Removes the binding tags from every tagged view once located, including the root.
        this.backButton.setTag(null);
        this.departmentView.setTag(null);
        this.headView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.numberView.setTag(null);
        this.positionView.setTag(null);
        this.signOutButton.setTag(null);
        // Stores this binding on the root view for later lookups.
        setRootTag(root);
        // Ensures the first pending rebind sets the listener on all seven views, as null if none
        // was supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and overwrites any earlier bits, including the initial
                // all-ones value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids are rejected with false, and the value is ignored.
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
            // Bit 0x1 records a listener change. The views are updated later, when executeBindings
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewClick);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change made mid-pass is seen on the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        // True for 0x1, 0x2 or 0x3, so both a new listener and invalidateAll reach all seven
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(viewClick);
            this.departmentView.setOnClickListener(viewClick);
            this.headView.setOnClickListener(viewClick);
            this.nameView.setOnClickListener(viewClick);
            this.numberView.setOnClickListener(viewClick);
            this.positionView.setOnClickListener(viewClick);
            this.signOutButton.setOnClickListener(viewClick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observable fields, field changes never request a rebind.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
        flag mapping end*/
}
