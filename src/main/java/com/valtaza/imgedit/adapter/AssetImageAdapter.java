/*
 * Shows the image files of one asset directory as a list of 226-pixel thumbnails and turns a tap
 * into a sticker on a StickerView. loadAssets fills assetPaths and refreshes the list, and
 * onBindViewHolder loads each path and tags its view with it. The click handler reads that tag
 * back, gets the bitmap and the StickerView through the listener, and then adds or replaces a
 * sticker item. A tap does nothing while listener is null.
 */
package com.valtaza.imgedit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtaza.imgedit.R;
import com.valtaza.imgedit.fragment.StickerFragment.StickerAssetListener;
import com.valtaza.imgedit.view.StickerItem;
import com.valtaza.imgedit.view.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AssetImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 图片点击的监听对象
     */
    public OnAssetClickListener listener;
    /**
     * 贴纸资源文件图片路径的集合
     */
    public List<String> assetPaths = new ArrayList<>();
    /**
     * 当前的Context
     */
    public Context context;

    public AssetImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 加载文件内容到集合
     *
     * @param path 目录名称
     */
    public void loadAssets(String path) {
        // Clearing first means a failed listing leaves the list empty instead of showing the
        // previous directory, and notifyDataSetChanged runs in both cases.
        assetPaths.clear();
        try {
            // 加载目录
            String[] files = context.getAssets().list(path);
            // 循环把文件添加到集合
            for (String file : files) {
                // list() returns bare file names, so the directory is prefixed here to build the
                // path that onBindViewHolder appends to the asset URL.
                assetPaths.add(path + File.separator + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssetImageHolder assetHolder = (AssetImageHolder) holder;
        String path = assetPaths.get(position);

        // The android_asset URL lets Glide read from the packaged assets, and override decodes
        // every thumbnail at 226 by 226 pixels whatever the source size.
        Glide.with(assetHolder.imageView)
                .load("file:///android_asset/" + path)
                .override(226, 226)
                .into(assetHolder.imageView);
        // The click handler reads the path back from this tag, so the tag is set on every bind
        // together with the listener.
        assetHolder.imageView.setTag(path);
        assetHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnAssetClickListener assetListener = AssetImageAdapter.this.listener;
                if (assetListener != null) {
                    // 将点击的资源图片作为贴纸添加到贴纸视图
                    String tag = (String) view.getTag();
                    // OnAssetClickListener declares nothing, so the handler reaches the fragment
                    // through this cast, and a listener of any other type throws
                    // ClassCastException here.
                    StickerAssetListener stickerListener = (StickerAssetListener) assetListener;
                    StickerView stickerView = stickerListener.fragment.mStickerView;
                    Bitmap bitmap = stickerListener.fragment.getImageFromAssetsFile(tag);
                    // In MULTIPLE mode each tap adds a new item. The previous current item is
                    // deselected, and stickerCount is pre-incremented to give a fresh key: a count
                    // of 3 stores the item under key 4. The new item then becomes current.
                    if (stickerView.mode == StickerView.Mode.MULTIPLE) {
                        StickerItem item = new StickerItem(stickerView.getContext(), stickerView.itemBorderColor,
                                stickerView.itemBorderWidth, stickerView.itemBorderPadding, stickerView.itemSizeRatio);
                        item.init(bitmap, stickerView);
                        StickerItem current = stickerView.currentItem;
                        if (current != null) {
                            current.selected = false;
                        }
                        stickerView.stickerMap.put(++stickerView.stickerCount, item);
                        stickerView.currentItem = item;
                    } else {
                        // In any other mode only one item is kept. It is created and stored only
                        // when the map is empty; otherwise the first value in iteration order is
                        // reused and re-initialised with the new bitmap.
                        StickerItem item;
                        if (stickerView.stickerMap.size() <= 0) {
                            item = new StickerItem(stickerView.getContext(), stickerView.itemBorderColor,
                                    stickerView.itemBorderWidth, stickerView.itemBorderPadding, stickerView.itemSizeRatio);
                            stickerView.stickerMap.put(++stickerView.stickerCount, item);
                        } else {
                            item = stickerView.stickerMap.values().iterator().next();
                        }
                        item.init(bitmap, stickerView);
                    }
                    // invalidate schedules a redraw so the changed sticker map is painted.
                    stickerView.invalidate();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sticker_item, parent, false);
        return new AssetImageHolder(itemView);
    }

    /**
     * Declares no methods, and the click handler requires the instance to be a
     * StickerAssetListener.
     */
    public interface OnAssetClickListener {
    }

    /**
     * 图片视图
     */
    public class AssetImageHolder extends RecyclerView.ViewHolder {
        /**
         * 当前视图点击的对象
         */
        public ImageView imageView;

        /**
         * 构造方法
         *
         * @param view 视图
         */
        public AssetImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }

}
