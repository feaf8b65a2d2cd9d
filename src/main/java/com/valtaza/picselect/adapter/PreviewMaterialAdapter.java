/*
 * Shows selected media one per cell for viewing. Images go into a zoomable PhotoView, while videos
 * show a cover picture with a play button whose listener is built from this adapter and the item.
 * Video covers on Android Q and later come from the shared ThumbnailCache, with a
 * VideoThumbnailTask filling a missing entry and rebinding the cell. Other cases load through
 * Glide. videoViews holds VideoView instances that stopAllVideos halts and then forgets.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.valtaza.picselect.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.utils.ThumbnailCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览媒体
 */
public class PreviewMaterialAdapter extends RecyclerView.Adapter {

    public Context context;

    public ContentResolver contentResolver;


    /**
     * Starts empty in the constructor, and in this class only stopAllVideos reads or clears it.
     */
    public List<VideoView> videoViews;
    public List<SelectMediaEntity> mediaList;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;
        public ImageView coverView;
        public ImageView playButton;
        public ImageView pauseButton;

        /**
         * 预览的媒体 视图持有者
         */
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photoView);
            playButton = itemView.findViewById(R.id.ivPlay);
            pauseButton = itemView.findViewById(R.id.ivPause);
            coverView = itemView.findViewById(R.id.videoCoverView);
        }
    }

    public PreviewMaterialAdapter(Context context, List<SelectMediaEntity> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        this.videoViews = new ArrayList<>();
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Stops each listed VideoView that is playing and then empties the list, so a second call does
     * nothing until views are added again.
     */
    public void stopAllVideos() {
        for (VideoView videoView : videoViews) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        videoViews.clear();
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        SelectMediaEntity media = mediaList.get(position);
        // loadThumbnail needs API 29 (Q), so the cache and task path runs only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (media.getType() == MediaType.Type.VIDEO) {
                    // There are three cache states: a bitmap is shown at once, a present key
                    // holding null marks a failed load, and an absent key starts a task that
                    // stores under the same URI string.
                    Bitmap thumbnail = ThumbnailCache.getInstance().bitmaps.get(media.getUri());
                    if (thumbnail != null) {
                        videoViewHolder.coverView.setImageBitmap(thumbnail);
                    } else if (ThumbnailCache.getInstance().bitmaps.containsKey(media.getUri())) {
                        // The media store could not make the thumbnail, so the image loader reads
                        // the video's frame.
                        Glide.with(context).load(Uri.parse(media.getUri())).into(videoViewHolder.coverView);
                    } else {
                        // The position lets the task rebind just this cell after it has stored its
                        // result.
                        new VideoThumbnailTask(media, position).execute(Uri.parse(media.getUri()));
                    }
                } else {
                    Glide.with(context).load(Uri.parse(media.getUri())).into(videoViewHolder.photoView);
                }
            } catch (Exception e) {
                // The fallback picks the target view by type, so a video's frame still lands in
                // the cover and an image lands in the PhotoView.
                if (media.getType() == MediaType.Type.VIDEO) {
                    Glide.with(context).load(Uri.parse(media.getUri())).into(videoViewHolder.coverView);
                } else {
                    Glide.with(context).load(Uri.parse(media.getUri())).into(videoViewHolder.photoView);
                }
            }
        } else {
            // Before Q, the file path is loaded into the view that the media type shows.
            Glide.with(context).load(media.getPath()).into(media.getType() == MediaType.Type.VIDEO ? videoViewHolder.coverView : videoViewHolder.photoView);
        }
        // Every view's visibility is set in both branches because a recycled holder may have shown
        // the other media type.
        if (media.getType() == MediaType.Type.VIDEO) {
            videoViewHolder.pauseButton.setVisibility(View.GONE);
            videoViewHolder.playButton.setVisibility(View.VISIBLE);
            videoViewHolder.coverView.setVisibility(View.VISIBLE);
            videoViewHolder.photoView.setVisibility(View.GONE);
            // Only the play button gets a listener here, and the pause button stays hidden.
            videoViewHolder.playButton.setOnClickListener(new VideoPlayClickListener(this, media));
        } else {
            videoViewHolder.pauseButton.setVisibility(View.GONE);
            videoViewHolder.playButton.setVisibility(View.GONE);
            videoViewHolder.coverView.setVisibility(View.GONE);
            videoViewHolder.photoView.setVisibility(View.VISIBLE);
            // The listeners are cleared so that an image cell does not keep a play handler from an
            // earlier video bind.
            videoViewHolder.playButton.setOnClickListener(null);
            videoViewHolder.pauseButton.setOnClickListener(null);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.preview_material_item_layout, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * 异步获取视频缩略图
     */
    public class VideoThumbnailTask extends AsyncTask<Uri, Void, Bitmap> {
        /**
         * The adapter position captured at bind time and refreshed in onPostExecute.
         */
        public int position;

        public VideoThumbnailTask(SelectMediaEntity media, int position) {
            this.position = position;
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public Bitmap doInBackground(Uri... uris) {
            Bitmap videoThumbnail = null;
            try {
                // 200 by 200 is the requested size bound. A failed load is cached as null, so the
                // rebind falls back to the image loader instead of starting another task.
                videoThumbnail = contentResolver.loadThumbnail(uris[0], new Size(200, 200), null);
                ThumbnailCache.getInstance().bitmaps.put(uris[0].toString(), videoThumbnail);
            } catch (IOException e) {
                e.printStackTrace();
                com.blankj.utilcode.util.LogUtils.e(e.toString());
                ThumbnailCache.getInstance().bitmaps.put(uris[0].toString(), null);
            }
            return videoThumbnail;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread after doInBackground, and the rebind reads
            // either the freshly cached bitmap or the null failure marker.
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
