/*
 * Result screen that takes its layout, title bar and zoomable PhotoView from the generated
 * binding. In initData it hands the rlEv1Container layout to the shared EventProxy delegate to
 * load into.
 */
package com.valtaza.screenshot.activity;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.valtaza.screenshot.R;
import com.valtaza.screenshot.databinding.ShowRetLayoutBinding;

import stark.common.basic.event.EventProxy;

public class DefShowRetActivity extends BaseShowRetActivity<ShowRetLayoutBinding> {
    @Override
    public int onCreate() {
        return R.layout.activity_sst_def_show_ret;
    }

    @Override
    public @NonNull TitleBar getTitleBar() {
        return mDataBinding.titleBar;
    }

    @Override
    public ImageView getShowImageView() {
        return mDataBinding.photoView;
    }

    @Override
    public void initData() {
        EventProxy.Holder.INSTANCE.delegate.loadInContainer(this, mDataBinding.rlEv1Container);
    }
}
