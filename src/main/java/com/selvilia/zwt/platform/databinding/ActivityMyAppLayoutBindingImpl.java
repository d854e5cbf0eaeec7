/*
 * Concrete binding for activity_my_app_layout. It maps the layout's views into a nine-slot array,
 * hands them to the parent constructor and wires the single click listener onto the back button.
 * Pending work is tracked as bits in a long: 0x1 means viewClick changed and 0x2 means everything
 * was invalidated. setViewClick and invalidateAll set a bit and request a rebind. executeBindings
 * later takes and clears the bits under the same lock and applies the listener if either bit was
 * set, while hasPendingBindings reports whether any bit is still set.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class ActivityMyAppLayoutBindingImpl extends ActivityMyAppLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 2 through 8. Slot 0 (the root layout) and slot 1 (the back
        // button) are not in this map; the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.often_img, 4);
        sViewsWithIds.put(R.id.often_gridLayout, 5);
        sViewsWithIds.put(R.id.my_app_title_layout, 6);
        sViewsWithIds.put(R.id.my_img, 7);
        sViewsWithIds.put(R.id.my_gridLayout, 8);
    }

    public ActivityMyAppLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: slots 0 through 8, one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMyAppLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched. Each cast index
        // must agree with sViewsWithIds; for example R.id.scrollview maps to 3, so bindings[3]
        // becomes scrollview.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.support.v7.widget.GridLayout) bindings[8]
            , (android.view.View) bindings[7]
            , (com.selvilia.zwt.platform.view.MyGridLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.selvilia.zwt.platform.view.MyScrollView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.backButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit so that the first executeBindings applies the listener, even a null
        // one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops a pending 0x1. That loses nothing,
                // because executeBindings tests both bits together with the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or an invalidate, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewClick id is accepted; any other id returns false. A value that is not an
        // OnClickListener throws ClassCastException.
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
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags.
            // A change made during a binding pass therefore survives for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for BR.viewClick before the rebind is requested.
        notifyPropertyChanged(BR.viewClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because the layout watches no observables, so no field change
        // ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing in one locked step lets a later setter start a fresh
            // pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        // After construction the flags are 0x2, and 0x2 & 0x3 is not zero, so the listener is set
        // on the back button. A null listener clears the button's listener.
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
