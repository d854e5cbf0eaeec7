/*
 * Wires the test screen's seventeen buttons to one click listener: mapBindings fills an 18-slot
 * array from tags alone, the constructor passes the buttons to the base class, and executeBindings
 * sets the listener on every button. A dirty bit mask, read and written under this object's lock,
 * records whether the listener changed (0x1) or a full rebind was requested (0x2).
 */
package com.selvilia.zwt.platform.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selvilia.zwt.platform.BR;
import com.selvilia.zwt.platform.R;

/**
 * Slot 0 is the root ScrollView and slots 1 to 17 are the tagged buttons. No view is mapped by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id; every slot comes from a tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 18 slots: the root in slot 0 and one per button in slots 1 to 17.
     */
    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers do not follow the argument order: testButton is slot 8 but the sixteenth
     * argument, and deskTopButton is slot 12 but the eighth. All slots are Buttons, so a wrong
     * index still compiles and attaches that name to another button.
     */
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[17]
            );
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button4Add.setTag(null);
        this.button5.setTag(null);
        this.button6.setTag(null);
        this.deskTopButton.setTag(null);
        this.getAPPPathBut.setTag(null);
        this.isPreLoginButton.setTag(null);
        // The ScrollView in slot 0 has no base-class field and is kept only here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.openAuthButton.setTag(null);
        this.payButton.setTag(null);
        this.reverseGeocodingButton.setTag(null);
        this.scanButton.setTag(null);
        this.serviceButton.setTag(null);
        this.testButton.setTag(null);
        this.threadButton.setTag(null);
        // invalidateAll runs last, after every field is assigned, so the first pass finds all the
        // buttons in place.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the mask to exactly 0x2, replacing the all-ones initial value, so the first pass sees a
     * nonzero mask and applies the listener even while it is still null.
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
     * Writes the listener before taking the lock, so executeBindings, which reads the mask under
     * the same lock, sees the new value once it sees bit 0x1.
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
     * Takes and clears the mask inside the lock, so a change made while the buttons are being set
     * leaves a bit for the next pass. With a mask of 0x2, 0x2 & 0x3 is 2, so all seventeen buttons
     * get the current listener.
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

            this.button1.setOnClickListener(viewClick);
            this.button2.setOnClickListener(viewClick);
            this.button3.setOnClickListener(viewClick);
            this.button4.setOnClickListener(viewClick);
            this.button4Add.setOnClickListener(viewClick);
            this.button5.setOnClickListener(viewClick);
            this.button6.setOnClickListener(viewClick);
            this.deskTopButton.setOnClickListener(viewClick);
            this.getAPPPathBut.setOnClickListener(viewClick);
            this.isPreLoginButton.setOnClickListener(viewClick);
            this.openAuthButton.setOnClickListener(viewClick);
            this.payButton.setOnClickListener(viewClick);
            this.reverseGeocodingButton.setOnClickListener(viewClick);
            this.scanButton.setOnClickListener(viewClick);
            this.serviceButton.setOnClickListener(viewClick);
            this.testButton.setOnClickListener(viewClick);
            this.threadButton.setOnClickListener(viewClick);
        }
    }

    /**
     * Returns false because this binding observes no fields.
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
