/*
 * Binds each AudioFormat in the list to one text cell showing its suffix minus the first
 * character, and colours the cell's text and background by whether its position equals
 * selPosition. The adapter never changes selPosition itself, so whoever sets it must also refresh
 * the list for the colours to follow.
 */
package com.valtaza.ve.audio;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.ve.R;

import stark.common.basic.media.audio.AudioFormat;

/**
 * The audio formats to extract to, each shown by its suffix; the one at selPosition is highlighted.
 */
public class AudioFormatAdapter extends BaseQuickAdapter<AudioFormat, BaseViewHolder> {
    /**
     * -1, the starting value, matches no position, so no cell is highlighted until this is set.
     */
    public int selPosition = -1;

    public AudioFormatAdapter() {
        super(R.layout.item_ve_audio_format);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioFormat item) {
        boolean selected = getItemPosition(item) == selPosition;
        holder.setText(R.id.tvFormat, item.getSuffix().substring(1));
        holder.setTextColor(R.id.tvFormat, ContextCompat.getColor(getContext(), selected ? R.color.ve_format_sel_text : R.color.ve_format_normal_text));
        holder.setBackgroundColor(R.id.tvFormat, ContextCompat.getColor(getContext(), selected ? R.color.ve_format_sel_bg : R.color.ve_format_normal_bg));
    }
}
