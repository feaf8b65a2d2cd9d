/*
 * Holds the seven buttons of the tools page, one for each tool, as typed final fields.
 * FragmentToolsBindingImpl finds the buttons in the inflated layout and passes them in.
 * ToolsFragment then sets itself as the click listener of each button through these fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the tools page; one button a tool.
 */
public abstract class FragmentToolsBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnText;
    @NonNull
    public final TextView btnFilter;
    @NonNull
    public final TextView btnMerge;
    @NonNull
    public final TextView btnCut;
    @NonNull
    public final TextView btnAudio;
    @NonNull
    public final TextView btnShot;
    @NonNull
    public final TextView btnRecord;

    /**
     * The buttons are assigned only after the base constructor returns, in the order given. The
     * Impl passes slots 1 to 7 in that same order.
     */
    public FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnText, TextView btnFilter,
                                TextView btnMerge, TextView btnCut, TextView btnAudio, TextView btnShot, TextView btnRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnText = btnText;
        this.btnFilter = btnFilter;
        this.btnMerge = btnMerge;
        this.btnCut = btnCut;
        this.btnAudio = btnAudio;
        this.btnShot = btnShot;
        this.btnRecord = btnRecord;
    }
}
