package com.valtaza.imgedit.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a mosaic pattern row; imageView is set once in the constructor and is never null.
 */
public abstract class ItemIeMosaicImgBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    public ItemIeMosaicImgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
