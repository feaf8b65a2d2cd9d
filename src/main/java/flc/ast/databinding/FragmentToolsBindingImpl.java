/*
 * Builds FragmentToolsBinding from the inflated tools layout. mapBindings fills an array of 8
 * slots: slot 0 is the root and slots 1 to 7 are the buttons, as given in the static id table. The
 * layout has no variables, so binding only sets and clears a dirty flag. invalidateAll() sets it
 * to 0x1 and schedules a rebind, and executeBindings() resets it to 0.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dingce.ssl.R;

public class FragmentToolsBindingImpl extends FragmentToolsBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnText, 1);
        sViewsWithIds.put(R.id.btnFilter, 2);
        sViewsWithIds.put(R.id.btnMerge, 3);
        sViewsWithIds.put(R.id.btnCut, 4);
        sViewsWithIds.put(R.id.btnAudio, 5);
        sViewsWithIds.put(R.id.btnShot, 6);
        sViewsWithIds.put(R.id.btnRecord, 7);
    }

    public FragmentToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root plus the seven button slots; the count must stay one above
        // the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the binding's constructor: text, filter, merge, cut, audio, shot,
        // record. Each matches the slot its id was given in the table.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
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
            // Reads the flag under the same lock that invalidateAll() and executeBindings() take
            // when writing it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
     * Starts all-ones after the super call, drops to 0x1 in the constructor's invalidateAll(), and
     * reaches 0 after the first executeBindings().
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
