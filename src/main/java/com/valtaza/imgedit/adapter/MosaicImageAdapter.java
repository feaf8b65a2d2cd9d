/*
 * Binds image URLs into a list in which one choice is highlighted: convert loads each URL with
 * Glide, and onBindViewHolder then dims every row to 0.3 alpha except the row at selectedPosition.
 */
package com.valtaza.imgedit.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valtaza.imgedit.R;
import com.valtaza.imgedit.databinding.ItemIeMosaicImgBinding;

import stark.common.basic.adapter.BaseDataBindingAdapter;

/**
 * 马赛克图片适配器
 */
public class MosaicImageAdapter extends BaseDataBindingAdapter<String, ItemIeMosaicImgBinding> {
    /**
     * A value of -1 matches no position, so all rows start dimmed; after this changes, the
     * affected rows must be rebound for their alpha to update.
     */
    public int selectedPosition = -1;

    public MosaicImageAdapter() {
        super(R.layout.item_ie_mosaic_img, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemIeMosaicImgBinding> holder, String imageUrl) {
        ItemIeMosaicImgBinding binding = holder.getDataBinding();
        Glide.with(binding.imageView).load(imageUrl).into(binding.imageView);
    }

    @Override
    public void onBindViewHolder(BaseDataBindingHolder<ItemIeMosaicImgBinding> holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView imageView = holder.getDataBinding().imageView;
        if (selectedPosition == position) {
            imageView.setAlpha(1.0f);
        } else {
            imageView.setAlpha(0.3f);
        }
    }
}
