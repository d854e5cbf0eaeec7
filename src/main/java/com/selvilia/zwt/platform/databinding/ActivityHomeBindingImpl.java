/*
 * Binds the home screen layout to one click listener: it collects the layout's views into a
 * 24-slot array, hands them to the base binding, and sets the shared listener on six views. State
 * is a dirty bit mask guarded by synchronizing on this binding: setViewClick and invalidateAll set
 * bits and ask for a rebind, and executeBindings takes and clears the bits, then reapplies the
 * listener when either bit is set. Because the constructor already marks the binding dirty, a
 * listener set before the first pass is applied by that pass.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

/**
 * Slot 0 is rootLayout, slots 1 to 6 are the clickable tagged views (the three tabs, the cover, the
 * close image and the open button), and slots 7 to 23 come from the id table.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 23 for views found by id rather than by tag; these views are
     * held by the binding but get no listener here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.home_tab_img, 9);
        sViewsWithIds.put(R.id.home_tab_text, 10);
        sViewsWithIds.put(R.id.msg_tab_img, 11);
        sViewsWithIds.put(R.id.msg_tab_text, 12);
        sViewsWithIds.put(R.id.mine_tab_img, 13);
        sViewsWithIds.put(R.id.mine_tab_text, 14);
        sViewsWithIds.put(R.id.msg_detail_layout, 15);
        sViewsWithIds.put(R.id.layout_bg_img, 16);
        sViewsWithIds.put(R.id.msg_detail_top_layout, 17);
        sViewsWithIds.put(R.id.app_entry_img_layout, 18);
        sViewsWithIds.put(R.id.app_img, 19);
        sViewsWithIds.put(R.id.app_entry_name, 20);
        sViewsWithIds.put(R.id.mag_time, 21);
        sViewsWithIds.put(R.id.msg_detail_bottom_layout, 22);
        sViewsWithIds.put(R.id.msg_content, 23);
    }

    /**
     * 24 is the slot count, covering slots 0 to 23; a view with a higher slot needs a larger
     * count.
     */
    public ActivityHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a slot by number, so the argument order must match the base constructor's
     * parameters; swapping two slots of the same type would compile and bind the wrong view. The 0
     * is the count of observed local fields, matching onFieldChange never reporting a change.
     */
    private ActivityHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The tag that let mapBindings find each clickable view is cleared once the view is held
        // in a field.
        this.closeImg.setTag(null);
        this.coverView.setTag(null);
        this.homeLayout.setTag(null);
        this.mineLayout.setTag(null);
        this.msgLayout.setTag(null);
        this.openAppButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x2 instead of OR-ing it, dropping any pending 0x1; executeBindings
     * treats either bit the same, so the listener is still applied.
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
     * Returns true only for BR.viewClick; any other id is ignored and reported as false. A value
     * that is not a listener fails the cast with ClassCastException, while null is passed on and
     * clears the listeners at the next pass.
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

    /**
     * Stores the listener before setting bit 0x1 under the lock, so a pass that sees the bit also
     * sees the new listener.
     */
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
     * Copying and zeroing the mask inside the lock means a flag set during this pass stays set for
     * the next one. Example: after setViewClick the mask is 0x1, 0x1 & 0x3 is nonzero, and all six
     * views get the listener; a later pass with a mask of 0 does nothing.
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

            this.closeImg.setOnClickListener(viewClick);
            this.coverView.setOnClickListener(viewClick);
            this.homeLayout.setOnClickListener(viewClick);
            this.mineLayout.setOnClickListener(viewClick);
            this.msgLayout.setOnClickListener(viewClick);
            this.openAppButton.setOnClickListener(viewClick);
        }
    }

    /**
     * No observable fields are tracked, so no field change ever triggers a rebind.
     */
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
