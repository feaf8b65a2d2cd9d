package com.valtaza.picselect.adapter;

import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;

/**
 * A tap on a preview item's delete button: tells the adapter's listener which item to remove.
 */
public class MediaPreviewClickListener implements View.OnClickListener {
    public final MediaPreviewAdapter adapter;
    public final SelectMediaEntity media;
    public final int position;

    public MediaPreviewClickListener(MediaPreviewAdapter adapter, SelectMediaEntity media, int position) {
        this.adapter = adapter;
        this.media = media;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(media, position);
        }
    }
}
