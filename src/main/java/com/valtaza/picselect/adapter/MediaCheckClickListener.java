package com.valtaza.picselect.adapter;

import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.utils.SelectMediaUtils;

/**
 * A tap on an item's check button: checks or unchecks it. Checked items join SelectMediaUtils.selectedList in
 * order, and every badge is redrawn because unchecking renumbers the ones after it.
 */
public class MediaCheckClickListener implements View.OnClickListener {
    public final MediaSelectAdapter adapter;
    public final int position;
    public final SelectMediaEntity media;

    public MediaCheckClickListener(MediaSelectAdapter adapter, int position, SelectMediaEntity media) {
        this.adapter = adapter;
        this.position = position;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        media.setChecked(!media.isChecked());
        if (media.isChecked()) {
            SelectMediaUtils.selectedList.add(media);
        } else {
            SelectMediaUtils.selectedList.remove(media);
        }
        adapter.notifyDataSetChanged();
    }
}
