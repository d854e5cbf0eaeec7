/*
 * Concrete binding for activity_appsort_msg_list. It locates its views once and then keeps the
 * shared click listener in sync with four views through dirty flags. setViewClick and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits. If either bit is set, it assigns the listener
 * to the back button, close image, cover view and open-app button. Tagged views fill binding slots
 * 0 to 4 and views with ids fill slots 5 to 19, giving the 20 slots passed to mapBindings.
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class ActivityAppsortMsgListBindingImpl extends ActivityAppsortMsgListBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The views not listed here (slots 0
        // to 4) are found by their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 5);
        sViewsWithIds.put(R.id.top_title, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.no_data_img, 9);
        sViewsWithIds.put(R.id.no_data_text, 10);
        sViewsWithIds.put(R.id.msg_detail_layout, 11);
        sViewsWithIds.put(R.id.layout_bg_img, 12);
        sViewsWithIds.put(R.id.msg_detail_top_layout, 13);
        sViewsWithIds.put(R.id.app_entry_img_layout, 14);
        sViewsWithIds.put(R.id.app_img, 15);
        sViewsWithIds.put(R.id.app_entry_name, 16);
        sViewsWithIds.put(R.id.mag_time, 17);
        sViewsWithIds.put(R.id.msg_detail_bottom_layout, 18);
        sViewsWithIds.put(R.id.msg_content, 19);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityAppsortMsgListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array, covering slots 0 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityAppsortMsgListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields agrees with onFieldChange always returning false. Each cast's
        // slot must match the view type at that parameter position, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that were used to find these tagged views, now that they are held in
        // fields.
        this.backButton.setTag(null);
        this.closeImg.setTag(null);
        this.coverView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openAppButton.setTag(null);
        // Ties the root view to this binding so that a later lookup of that view returns it.
        setRootTag(root);
        // Schedules the first pass, so the listener is applied even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2. Both bits
                // pass the 0x3 mask in executeBindings, so the current listener is still applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is BR.viewClick, also passed to notifyPropertyChanged. Any other id returns false. A
        // value that is not an OnClickListener throws ClassCastException.
        if (BR.viewClick == variableId) {
            // The cast throws ClassCastException for a value that is not an OnClickListener.
            setViewClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewClick(@Nullable android.view.View.OnClickListener ViewClick) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new value.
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
        // No observable fields are tracked, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setViewClick that runs during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null listener clears the click handling on all four views.
        android.view.View.OnClickListener viewClickJavaLangObjectNull = mViewClick;

        // For example, after setViewClick alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
        // the four views are updated. With no bits set, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(viewClickJavaLangObjectNull);
            this.closeImg.setOnClickListener(viewClickJavaLangObjectNull);
            this.coverView.setOnClickListener(viewClickJavaLangObjectNull);
            this.openAppButton.setOnClickListener(viewClickJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
