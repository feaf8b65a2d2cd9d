/*
 * Abstract data binding for the result layout. It exposes the photo view, the rlEv1Container
 * layout and the title bar as fields fixed at construction, filled by the generated implementation
 * from the inflated layout.
 */
package com.valtaza.screenshot.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.bar.TitleBar;

public abstract class ShowRetLayoutBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final RelativeLayout rlEv1Container;
    @NonNull
    public final TitleBar titleBar;

    public ShowRetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoView, RelativeLayout rlEv1Container, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.rlEv1Container = rlEv1Container;
        this.titleBar = titleBar;
    }
}
