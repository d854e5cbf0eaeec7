/*
 * Binds one click listener to a layout of 17 views. The constructor looks up every view through
 * mapBindings and the static ID table, passes them to the parent's fields, clears the lookup tags
 * and marks everything dirty. setViewClick, or setVariable with the viewClick ID, stores the
 * listener, sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and, if either bit was set, gives the same listener to five views. Every read or
 * write of the flags holds this object's monitor.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_bar_view, 6);
        sViewsWithIds.put(R.id.page_title, 7);
        sViewsWithIds.put(R.id.head_img_layout, 8);
        sViewsWithIds.put(R.id.head_img_bg, 9);
        sViewsWithIds.put(R.id.head_img, 10);
        sViewsWithIds.put(R.id.orgNameText, 11);
        sViewsWithIds.put(R.id.staNameText, 12);
        sViewsWithIds.put(R.id.empNameText, 13);
        sViewsWithIds.put(R.id.arrow_img, 14);
        sViewsWithIds.put(R.id.platform_textview, 15);
        sViewsWithIds.put(R.id.version_code_textview, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array length, which covers slots 0 through 16; 16 is the highest index in the
        // ID table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which fits onFieldChange always returning
        // false. Each cast takes a slot by index, so it must match both the ID table and the
        // view's type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (com.selvilia.zwt.platform.view.MineCombinationView) bindings[4]
            , (com.selvilia.zwt.platform.view.MineCombinationView) bindings[3]
            , (com.selvilia.zwt.platform.view.MineCombinationView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (com.selvilia.zwt.platform.view.OvalImageView) bindings[10]
            , (com.selvilia.zwt.platform.view.CircleImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The binding tags are needed only for the lookup in mapBindings, so they are removed once
        // the views are found.
        this.changePasswordCombinationView.setTag(null);
        this.changePhoneCombinationView.setTag(null);
        this.codeCombinationView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userInfoLayout.setTag(null);
        this.versionInfoLayout.setTag(null);
        // Records this binding on the root view so later lookups from that view can find it.
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings applies the listener even if none has been
        // set yet, in which case it applies null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns instead of ORing, because 0x2 alone already passes the 0x3 test in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewClick ID is handled. Any other ID returns false and changes nothing, and a
        // non-listener value for viewClick throws ClassCastException at the cast.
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
            // Bit 0x1 marks the listener as changed. ORing it in keeps a 0x2 from invalidateAll
            // that is still pending.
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
        // Reading and zeroing the flags in one locked step means a setter that runs afterwards
        // sets fresh bits and triggers its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        // Example: after only setViewClick the flags are 0x1, and 0x1 & 0x3 = 1, so all five views
        // get the listener. With flags at 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.changePasswordCombinationView.setOnClickListener(viewClick);
            this.changePhoneCombinationView.setOnClickListener(viewClick);
            this.codeCombinationView.setOnClickListener(viewClick);
            this.userInfoLayout.setOnClickListener(viewClick);
            this.versionInfoLayout.setOnClickListener(viewClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
