/*
 * Builds the activity_webviewsy binding: mapBindings fills a 7-slot array with the root and the
 * six views listed in sViewsWithIds, and the private constructor passes them on in the superclass
 * parameter order. No variables or observed fields exist, so the binding keeps only a dirty-flag
 * word. invalidateAll sets that word and asks for a rebind, and executeBindings clears it, each
 * under the instance lock.
 */
package com.selvilia.zwt.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilia.zwt.platform.R;

public class ActivityWebviewsyBindingImpl extends ActivityWebviewsyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because activity_webviewsy includes no other layouts.
        sIncludes = null;
        // Slot 0 is reserved for the root, so the six ids use slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.title_textview, 2);
        sViewsWithIds.put(R.id.button_fds, 3);
        sViewsWithIds.put(R.id.lin_ywl, 4);
        sViewsWithIds.put(R.id.webview, 5);
        sViewsWithIds.put(R.id.lin_wwl, 6);
    }

    public ActivityWebviewsyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 equals the highest slot, 6, plus one; any new id in the map needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewsyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters. For example, webview is slot 5
        // (R.id.webview) and rootLayout is slot 0.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (WebView) bindings[5]
            );
        // Clears the root layout's tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the first rebind runs on a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0, the only flag defined for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variableId without storing anything, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a bound value, so resetting the flags is all a binding pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
