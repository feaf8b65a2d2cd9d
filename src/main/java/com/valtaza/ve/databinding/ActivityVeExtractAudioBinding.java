/*
 * Gives typed access to the layout's two FrameLayout containers. A subclass finds the views and
 * passes them in, and ViewDataBinding receives the component, the root and the count of observed
 * fields.
 */
package com.valtaza.ve.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_ve_extract_audio; its views are set once in the constructor and are never null.
 */
public abstract class ActivityVeExtractAudioBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flPlayContainer;
    @NonNull
    public final android.widget.FrameLayout flOperationContainer;

    /**
     * _localFieldCount is how many observable fields the binding tracks; the subclass passes 0.
     */
    public ActivityVeExtractAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flPlayContainer, android.widget.FrameLayout flOperationContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flPlayContainer = flPlayContainer;
        this.flOperationContainer = flOperationContainer;
    }
}
