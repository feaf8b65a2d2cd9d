/*
 * Shows the chosen media as a strip of previews, each with a delete button and, for videos, a
 * duration label. On Android Q and later, video cells draw from the shared ThumbnailCache. On a
 * cache miss, a MediaPreviewThumbnailTask loads the thumbnail off the main thread, stores it (or
 * null on failure) and rebinds the cell, which then finds the cache entry. Images, exceptions and
 * older releases load through Glide.
 */
package com.valtaza.picselect.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtaza.picselect.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnMediaSelectListener;
import com.valtaza.picselect.utils.ThumbnailCache;

import java.io.IOException;
import java.util.List;

public class MediaPreviewAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<SelectMediaEntity> mediaList;

    public OnMediaSelectListener<SelectMediaEntity> listener;

    /**
     * Taken once from the context and used by the thumbnail tasks to call loadThumbnail.
     */
    public ContentResolver contentResolver;

    public MediaPreviewAdapter(Context context, List<SelectMediaEntity> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07"; values of 10 and up, such as 120, and
     * negative values are returned unchanged.
     */
    public static String padTime(long time) {
        if (time >= 0 && time < 10) {
            return "0" + time;
        }
        return "" + time;
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView durationView;
        public ImageView deleteView;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivPreviewImg);
            durationView = itemView.findViewById(R.id.tvDuration);
            deleteView = itemView.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        SelectMediaEntity media = mediaList.get(position);
        // loadThumbnail exists from API 29 (Q), so the cache and task path runs only there, and
        // older releases load the file path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (media.getType() == MediaType.Type.VIDEO) {
                    // The task stores its results under the parsed Uri's string form, so this key
                    // is the same text. Three cases follow: a bitmap is shown at once, a present
                    // key holding null marks a failed load, and an absent key starts a load.
                    Bitmap thumbnail = ThumbnailCache.getInstance().bitmaps.get(media.getUri());
                    if (thumbnail != null) {
                        previewViewHolder.imageView.setImageBitmap(thumbnail);
                    } else if (ThumbnailCache.getInstance().bitmaps.containsKey(media.getUri())) {
                        // The media store could not make the thumbnail, so the image loader reads
                        // the video's frame.
                        Glide.with(context).load(Uri.parse(media.getUri())).into(previewViewHolder.imageView);
                    } else {
                        // The position is passed so that onPostExecute refreshes exactly this
                        // cell.
                        new MediaPreviewThumbnailTask(media, position).execute(Uri.parse(media.getUri()));
                    }
                } else {
                    Glide.with(context).load(Uri.parse(media.getUri())).into(previewViewHolder.imageView);
                }
            } catch (Exception e) {
                Glide.with(context).load(Uri.parse(media.getUri())).into(previewViewHolder.imageView);
            }
        } else {
            Glide.with(context).load(media.getPath()).into(previewViewHolder.imageView);
        }

        if (media.getType() == MediaType.Type.VIDEO) {
            previewViewHolder.durationView.setVisibility(View.VISIBLE);
            // The duration is in milliseconds and is formatted by size. For example, 9000 gives
            // 00:09, and 75000 gives 75 s and 1 min, so 01:15. A value of 3725000 gives 1 h, 2 min
            // and 3725 - 3600 - 120 = 5 s, so 01:02:05. Zero, negative and sub-second values stay
            // 00:00.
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
            previewViewHolder.durationView.setText(text);

        } else {
            // The label is hidden and its text cleared because a recycled holder may still carry a
            // video's label.
            previewViewHolder.durationView.setVisibility(View.GONE);
            previewViewHolder.durationView.setText("");
        }

        // A new listener is built on each bind so it carries this cell's media and position.
        previewViewHolder.deleteView.setOnClickListener(new MediaPreviewClickListener(this, media, position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_bottom_preview_item_layout, parent, false);
        return new PreviewViewHolder(view);
    }

    /**
     * 异步获取视频缩略图
     */
    public class MediaPreviewThumbnailTask extends AsyncTask<Uri, Void, Bitmap> {
        /**
         * The adapter position captured at bind time, refreshed once the load finishes.
         */
        public int position;

        public MediaPreviewThumbnailTask(SelectMediaEntity media, int position) {
            this.position = position;
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public Bitmap doInBackground(Uri... uris) {
            Bitmap thumbnail = null;
            try {
                // 200 by 200 is the requested size bound. A failed load is cached as null, so the
                // rebind falls back to the image loader instead of starting another task.
                thumbnail = contentResolver.loadThumbnail(uris[0], new Size(200, 200), null);
                ThumbnailCache.getInstance().bitmaps.put(uris[0].toString(), thumbnail);
            } catch (IOException e) {
                e.printStackTrace();
                com.blankj.utilcode.util.LogUtils.e(e.toString());
                ThumbnailCache.getInstance().bitmaps.put(uris[0].toString(), null);
            }
            return thumbnail;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread, where notifying the adapter is allowed, and
            // the rebind then reads either the cached bitmap or the null failure marker.
            notifyItemChanged(position);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
