/*
 * Forwards a thumbnail tap to the adapter's listeners. selectListener gets the item first, then
 * clickListener gets the tapped view. A null listener is skipped.
 */
package com.valtaza.picselect.adapter;

import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;

/**
 * A tap on an item's thumbnail: the item is picked.
 */
public class MediaSelectClickListener implements View.OnClickListener {
    public final MediaSelectAdapter adapter;
    public final SelectMediaEntity media;

    public MediaSelectClickListener(MediaSelectAdapter adapter, SelectMediaEntity media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onSelect(media);
        }
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
