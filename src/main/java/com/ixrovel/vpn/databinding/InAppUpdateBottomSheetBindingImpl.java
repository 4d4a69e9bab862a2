/*
 * Implements the in-app update sheet binding by collecting the layout's views into numbered slots
 * and handing them to the superclass constructor. sViewsWithIds gives each view ID a slot from 1
 * to 15. mapBindings fills a 16-entry array whose slot 0 holds the root ConstraintLayout. The
 * layout has no binding variables and no observed fields, so setVariable, onFieldChange and
 * executeBindings do no view work. The only state is mDirtyFlags: invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reads it, and executeBindings clears it, each under the
 * object's lock.
 */
package com.ixrovel.vpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovel.vpn.AppResources;

public class InAppUpdateBottomSheetBindingImpl extends InAppUpdateBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is no include table to pass to
        // mapBindings.
        sIncludes = null;
        // These slot numbers are the indexes the private constructor reads from bindings[]. For
        // example, currentVersion maps to 3, and bindings[3] becomes the second view argument.
        // Changing a number here without changing the matching cast would put the wrong view in a
        // field or throw a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.id.crossSheet, 1);
        sViewsWithIds.put(AppResources.id.newVersionTxt, 2);
        sViewsWithIds.put(AppResources.id.currentVersion, 3);
        sViewsWithIds.put(AppResources.id.text1, 4);
        sViewsWithIds.put(AppResources.id.llText2, 5);
        sViewsWithIds.put(AppResources.id.text2, 6);
        sViewsWithIds.put(AppResources.id.llText3, 7);
        sViewsWithIds.put(AppResources.id.text3, 8);
        sViewsWithIds.put(AppResources.id.llText4, 9);
        sViewsWithIds.put(AppResources.id.text4, 10);
        sViewsWithIds.put(AppResources.id.llText5, 11);
        sViewsWithIds.put(AppResources.id.text5, 12);
        sViewsWithIds.put(AppResources.id.llText6, 13);
        sViewsWithIds.put(AppResources.id.text6, 14);
        sViewsWithIds.put(AppResources.id.upgradeNow, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public InAppUpdateBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is the number of slots: the 15 views listed in sViewsWithIds plus the root at
        // index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private InAppUpdateBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing observable is bound. The arguments
        // follow the superclass parameter order, not slot order. For example, newVersionTxt sits
        // in slot 2 but is the eighth view argument, after the five LinearLayouts from slots 5, 7,
        // 9, 11 and 13.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Slot 0 always holds the root view, cast to the ConstraintLayout type of the layout's top
        // element.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for the first rebind as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes the write visible to hasPendingBindings and executeBindings, which read
        // and reset the same flag under the same lock.
        synchronized(this) {
                // Setting bit 0 is enough because this binding has only one invalidation flag. Any
                // nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings. That call is what finally clears the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flags to 0. This is true right
            // after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so no ID is matched and nothing is stored. The method still
        // returns true for any ID.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions need evaluating, so clearing the dirty flag is the whole job. After
            // this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
