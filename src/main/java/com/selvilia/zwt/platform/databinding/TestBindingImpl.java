/*
 * Binds the test layout's back button to a click listener. Its constructor fills seven slots from
 * the binding tags and the ID table, hands six of them to the parent and keeps slot 0 as the root
 * LinearLayout. setViewClick or setVariable records the listener, sets dirty bit 0x1, notifies
 * observers and requests a rebind. executeBindings clears the flags under the lock and sets the
 * listener on the back button if any bit was set.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class TestBindingImpl extends TestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.often_img, 3);
        sViewsWithIds.put(R.id.often_gridLayout, 4);
        sViewsWithIds.put(R.id.my_img, 5);
        sViewsWithIds.put(R.id.my_gridLayout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TestBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TestBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, and onFieldChange returning false agrees
        // with that.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.GridLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.support.v7.widget.GridLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Removes the lookup tag from the back button once mapBindings has found it.
        this.backButton.setTag(null);
        // The parent declares no field for the root view, so this class keeps it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2. That is enough, because any bit within 0x3 triggers
                // the listener update.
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
        // Only viewClick is accepted. Other IDs return false, and a value that is not a listener
        // fails the cast.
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
            // ORing keeps a pending 0x2, so the full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a change made after this point
            // is left for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        // Example: flags 0x1 after setViewClick give 0x1 & 0x3 = 1, so the back button gets the
        // listener. Flags of 0 leave it unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(viewClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
