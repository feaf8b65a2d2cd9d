/*
 * Binding for the mosaic pattern item layout, which has no variables. The public constructor uses
 * mapBindings to collect the root FrameLayout and the image view into a two-slot array, then hands
 * them to the parent class and this class. mDirtyFlags tracks pending work: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the object's lock.
 */
package com.valtaza.imgedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtaza.imgedit.R;

public class ItemIeMosaicImgBindingImpl extends ItemIeMosaicImgBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the image view takes slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
    }
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ItemIeMosaicImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 2 covers the root at index 0 and the image view at index 1 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemIeMosaicImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag drops the layout tag string, and setRootTag then attaches this
        // binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so the single 0x1 flag stands for everything.
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value lasts only until invalidateAll in the constructor sets it to 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
