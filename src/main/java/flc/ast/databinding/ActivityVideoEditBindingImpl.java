/*
 * Builds ActivityVideoEditBinding from an inflated layout. A static table maps view ids to slots,
 * and mapBindings walks the view tree to fill an array of 20 slots, where slot 0 is the root. The
 * private constructor casts each slot to its view type and hands them to the parent. The layout
 * declares no variables, so the dirty flag only moves between "rebind requested" after
 * invalidateAll() and 0 after executeBindings().
 */
package flc.ast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dingce.ssl.R;

public class ActivityVideoEditBindingImpl extends ActivityVideoEditBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapped slots start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvSave, 4);
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.tvSticker, 6);
        sViewsWithIds.put(R.id.ivPlay, 7);
        sViewsWithIds.put(R.id.tvCurrentTime, 8);
        sViewsWithIds.put(R.id.sbProgress, 9);
        sViewsWithIds.put(R.id.tvTotalTime, 10);
        sViewsWithIds.put(R.id.llSubtitles, 11);
        sViewsWithIds.put(R.id.etText, 12);
        sViewsWithIds.put(R.id.rvColor, 13);
        sViewsWithIds.put(R.id.rvFilter, 14);
        sViewsWithIds.put(R.id.rvMerge, 15);
        sViewsWithIds.put(R.id.llCut, 16);
        sViewsWithIds.put(R.id.tvCutStart, 17);
        sViewsWithIds.put(R.id.tvCutEnd, 18);
        sViewsWithIds.put(R.id.trackView, 19);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * The slot count of 20 must be one more than the highest slot in sViewsWithIds, which is 19; a
     * smaller count would leave views out of the array.
     */
    public ActivityVideoEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private ActivityVideoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot given to that view's id above. For example, etText is the
        // second argument but is read from slot 12, and videoView is last but comes from slot 5.
        super(bindingComponent, root, 0
            , (stark.common.basic.view.container.StkRelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.SeekBar) bindings[9]
            , (com.selranor.bottomtrackviewlib.BottomTrackView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (flc.ast.view.StickerTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.VideoView) bindings[5]
            );
        // Slot 0 is the layout root, and the cast requires that root to be a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root. setRootTag(root) then ties the root to this binding,
        // so DataBindingUtil.getBinding(root) can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a pass that ends in executeBindings(), which clears the flag
        // again.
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
            // No variables are declared for this layout, so the id and value are not kept
            // anywhere.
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
     * Starts with every bit set, because field initializers run right after the super call. The
     * constructor's invalidateAll() then lowers it to 0x1, and executeBindings() sets it to 0,
     * after which hasPendingBindings() returns false.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
