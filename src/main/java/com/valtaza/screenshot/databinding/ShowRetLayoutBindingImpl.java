/*
 * Generated binding implementation for the result layout; it has no bound variables, so its only
 * state is a dirty flag. The constructor finds the views by id, stores them, and calls
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings then only
 * clears the flag, after which hasPendingBindings reports false.
 */
package com.valtaza.screenshot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtaza.screenshot.R;

public class ShowRetLayoutBindingImpl extends ShowRetLayoutBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
     * layout, so slots 1 to 3 hold the title bar, photo view and container.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.photoView, 2);
        sViewsWithIds.put(R.id.rlEv1Container, 3);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ShowRetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ShowRetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.hjq.bar.TitleBar) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to one bit, and
     * executeBindings resets it to zero.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
