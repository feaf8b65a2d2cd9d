/*
 * Gives typed access to the panel layout's two TextViews and its RecyclerView. A subclass looks
 * them up and passes them in, and the component, the root and the observed-field count go on to
 * ViewDataBinding.
 */
package com.valtaza.ve.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_ve_extract_audio_operation; its views are set once in the constructor and are never null.
 */
public abstract class VeExtractAudioBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvSelFormat;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvFormats;
    @NonNull
    public final android.widget.TextView btnExtract;

    /**
     * The views arrive in the same order as the fields: tvSelFormat, rvFormats, btnExtract.
     */
    public VeExtractAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvSelFormat, androidx.recyclerview.widget.RecyclerView rvFormats, android.widget.TextView btnExtract) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSelFormat = tvSelFormat;
        this.rvFormats = rvFormats;
        this.btnExtract = btnExtract;
    }
}
