/*
 * Builds the activity_attendance binding in one pass over the view tree. mapBindings collects the
 * root and the twelve views listed in sViewsWithIds into a 13-slot array, and the private
 * constructor passes those slots to the superclass constructor. The layout declares no variables
 * and no observed fields. So the only state is mDirtyFlags, which invalidateAll sets and
 * executeBindings clears, each holding the instance lock.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public class ActivityAttendanceBindingImpl extends ActivityAttendanceBinding  {

    /**
     * Stays null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root view,
        // so ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.title_textview, 2);
        sViewsWithIds.put(R.id.button_fds, 3);
        sViewsWithIds.put(R.id.add_btn, 4);
        sViewsWithIds.put(R.id.xb_btn, 5);
        sViewsWithIds.put(R.id.lin_ks_date, 6);
        sViewsWithIds.put(R.id.text_ks, 7);
        sViewsWithIds.put(R.id.lin_js_date, 8);
        sViewsWithIds.put(R.id.text_js, 9);
        sViewsWithIds.put(R.id.lin_cx, 10);
        sViewsWithIds.put(R.id.btn_date, 11);
        sViewsWithIds.put(R.id.list_view, 12);
    }

    public ActivityAttendanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the highest slot, 12, plus one. Adding a view to the map needs a new slot and a
        // larger count, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAttendanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, addBtn
        // comes from slot 4 (add_btn) and rootLayout from slot 0, the root.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (ListView) bindings[12]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (Button) bindings[5]
            );
        // Clears the root layout's tag, then setRootTag attaches this binding to root so the
        // binding can later be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the requested rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag defined, so 0x1 marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variableId and stores nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change notification ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, since no view takes a bound value;
            // hasPendingBindings then reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
