/*
 * Concrete binding for activity_updata_password. It maps fourteen views into an array, passes
 * thirteen of them to the parent and keeps the root ConstraintLayout itself. The one click
 * listener goes to both the back button and the finish button. setViewClick sets bit 0x1 and
 * invalidateAll sets bit 0x2, and each requests a rebind. executeBindings takes and clears the
 * bits under a lock and reapplies the listener if either bit was set, while hasPendingBindings
 * reports any set bit.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class ActivityUpdataPasswordBindingImpl extends ActivityUpdataPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots 3 through 13. Slots 0 (the root), 1 (the back button) and 2 (the
        // finish button) are not in the map; the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.old_password_layout, 4);
        sViewsWithIds.put(R.id.old_password_title_textview, 5);
        sViewsWithIds.put(R.id.old_password_edit, 6);
        sViewsWithIds.put(R.id.new_password_layout, 7);
        sViewsWithIds.put(R.id.new_password_title_textview, 8);
        sViewsWithIds.put(R.id.new_password_edit, 9);
        sViewsWithIds.put(R.id.confirm_password_layout, 10);
        sViewsWithIds.put(R.id.confirm_password_title_textview, 11);
        sViewsWithIds.put(R.id.confirm_password_edit, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityUpdataPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityUpdataPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match the id map; for example R.id.old_password_edit maps to 6, so
        // bindings[6] becomes oldPasswordEdit. Slot 0 is not passed up.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.backButton.setTag(null);
        this.finishButton.setTag(null);
        // The root is assigned only after super returns, because this field belongs to this class.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit so that the first pass installs the listener on both buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1 without losing anything, because the 0x3 mask
                // covers both bits.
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
        // Only viewClick is accepted; other ids return false, and a wrong value type throws
        // ClassCastException.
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
        this.mViewClick = viewClick;
        // Set under the same lock that executeBindings uses, so a change during a pass is kept for
        // the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no watched observables, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so later changes start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        // Starting from 0x2 after construction, or 0x1 after a set, the masked value is not zero,
        // so both buttons get the same listener. Passing null clears both.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(viewClick);
            this.finishButton.setOnClickListener(viewClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
