/*
 * Binds the grid of media the user picks from. Each cell loads its content URI with Glide and
 * shows a formatted duration for videos. A checked cell also shows a badge with the item's place
 * in SelectMediaUtils.selectedList. Taps on the image and on the preview button go to listener
 * objects built on each bind from this adapter and the item.
 */
package com.valtaza.picselect.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtaza.picselect.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnMediaSelectListener;
import com.valtaza.picselect.utils.SelectMediaUtils;

import java.util.List;

/**
 * 媒体选择适配器
 */
public class MediaSelectAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<SelectMediaEntity> mediaList;

    /**
     * Neither callback is set by the constructor, and both stay null until assigned.
     */
    public OnMediaSelectListener<SelectMediaEntity> selectListener;
    public View.OnClickListener clickListener;

    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView durationView;
        public ImageView previewButton;
        public View selectBgView;
        public TextView selectNumView;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivPreviewImg);
            durationView = itemView.findViewById(R.id.tvVideoDuration);
            selectBgView = itemView.findViewById(R.id.selectBgView);
            selectNumView = itemView.findViewById(R.id.tvSelectNum);
            previewButton = itemView.findViewById(R.id.ivPreviewBtn);
        }
    }

    public MediaSelectAdapter(Context context, List<SelectMediaEntity> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    /**
     * Follows the same rule as in MediaPreviewAdapter: 0 to 9 gain a leading zero, so 5 becomes
     * "05", and larger or negative values are unchanged.
     */
    public static String padTime(long time) {
        if (time >= 0 && time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
        SelectMediaEntity media = mediaList.get(position);
        // There is no API-level branch here, so every item, video or image, is loaded from its
        // content URI.
        Glide.with(context).load(Uri.parse(media.getUri())).into(selectViewHolder.imageView);
        if (media.getType() == MediaType.Type.VIDEO) {
            selectViewHolder.durationView.setVisibility(View.VISIBLE);
            // Milliseconds are split by size. For example, 42000 gives 00:42 and 600000 gives
            // 10:00. A value of 7384000 gives 2 h, 3 min and 7384 - 7200 - 180 = 4 s, so 02:03:04.
            // Anything below one second, including zero or negative, shows 00:00.
            long ms = media.getDuration();
            String text = "00:00";
            if (ms > 0) {
                long second = ms / 1000;
                long minute = second / 60;
                if (second < 60) {
                    text = String.format("00:%s", padTime(second));
                } else if (minute < 60) {
                    second = second % 60;
                    text = String.format("%s:%s", padTime(minute), padTime(second));
                } else {
                    long hour = minute / 60;
                    minute = minute % 60;
                    second = second - hour * 3600 - minute * 60;
                    text = String.format("%s:%s:%s", padTime(hour), padTime(minute), padTime(second));
                }
            }
            selectViewHolder.durationView.setText(text);
        } else {
            selectViewHolder.durationView.setVisibility(View.GONE);
            selectViewHolder.durationView.setText("");
        }
        // The badge is the 1-based position in the shared selection list, so index 2 shows 3, and
        // a checked item absent from that list would show 0.
        if (media.isChecked()) {
            selectViewHolder.selectBgView.setVisibility(View.VISIBLE);
            selectViewHolder.selectNumView.setVisibility(View.VISIBLE);
            int selectIndex = SelectMediaUtils.selectedList.indexOf(media);
            selectViewHolder.selectNumView.setText(selectIndex + 1 + "");
        } else {
            // Hiding and clearing reset a recycled holder that last showed a selected item.
            selectViewHolder.selectBgView.setVisibility(View.GONE);
            selectViewHolder.selectNumView.setVisibility(View.GONE);
            selectViewHolder.selectNumView.setText("");
        }
        // Both listeners are replaced on every bind, so a recycled holder never keeps another
        // item's media or position.
        selectViewHolder.imageView.setOnClickListener(new MediaSelectClickListener(this, media));
        selectViewHolder.previewButton.setOnClickListener(new MediaCheckClickListener(this, position, media));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_select_item_layout, parent, false);
        return new SelectViewHolder(view);
    }
}
