package com.valtaza.imgedit.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.imgedit.R;
import com.valtaza.imgedit.adapter.AssetImageAdapter;
import com.valtaza.imgedit.view.StickerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 贴纸列表: lists the images of the assets folder "stickers"; a tapped one goes onto mStickerView,
 * which the host sets before the user can tap.
 */
public class StickerFragment extends Fragment {
    public static final String STICKER_FOLDER = "stickers";

    public StickerView mStickerView;
    public RecyclerView mRecyclerView;
    public AssetImageAdapter mAssetImageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ie_sticker, container, false);
        mRecyclerView = view.findViewById(R.id.rvSticker);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAssetImageAdapter = new AssetImageAdapter(getContext());
        mAssetImageAdapter.listener = new StickerAssetListener(this);
        mRecyclerView.setAdapter(mAssetImageAdapter);
        mAssetImageAdapter.loadAssets(STICKER_FOLDER);
        return view;
    }

    /**
     * 读取资源文件中的图片
     *
     * @param path path under the assets root, e.g. "stickers/a.png"
     * @return the decoded image, or null when it cannot be read
     */
    public Bitmap getImageFromAssetsFile(String path) {
        try (InputStream in = getResources().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The adapter's click listener; the adapter reads the fragment from it.
     */
    public static class StickerAssetListener implements AssetImageAdapter.OnAssetClickListener {
        public final StickerFragment fragment;

        public StickerAssetListener(StickerFragment fragment) {
            this.fragment = fragment;
        }
    }
}
