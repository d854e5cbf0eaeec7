/*
 * Binds the fragment_msg layout, a LinearLayout with ten views, to one click listener. mapBindings
 * fills ten slots from the binding tags and the ID table, the constructor hands them to the
 * parent, clears the tags and marks a full rebind. A new listener, whether passed to setViewClick
 * or sent through setVariable, sets bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and puts the listener on the three text views when either bit
 * was set.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

public class FragmentMsgBindingImpl extends FragmentMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_bar_view, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.move_bg_view, 6);
        sViewsWithIds.put(R.id.sursorLayout, 7);
        sViewsWithIds.put(R.id.cursor, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
    }

    public FragmentMsgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed, because the highest index is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMsgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout sits at slot 0 and becomes the rootLayout field, so unlike the
        // other Impl classes this one has no separate root field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[9]
            );
        // Clears the lookup tags on the four tagged views now that mapBindings has found them.
        this.allMsgTextview.setTag(null);
        this.appSortMsgTextview.setTag(null);
        this.changeAllReaded.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full-rebind mark. It sets the flags outright, dropping any pending 0x1,
                // because the 0x3 mask treats both bits the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any ID other than viewClick returns false without changing anything.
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
            // Bit 0x1 is ORed in so that a 0x2 still pending from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told the property changed before the rebind is requested.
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
            // The flags are copied and zeroed together, so a listener set during this pass marks
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewClick = mViewClick;
        // Either bit sends the current listener to all three text views. For example, flags 0x2
        // after construction give 0x2 & 0x3 = 2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

            this.allMsgTextview.setOnClickListener(viewClick);
            this.appSortMsgTextview.setOnClickListener(viewClick);
            this.changeAllReaded.setOnClickListener(viewClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewClick
        flag 1 (0x2L): null
    flag mapping end*/
}
