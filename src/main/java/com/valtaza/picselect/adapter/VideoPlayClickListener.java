package com.valtaza.picselect.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.valtaza.picselect.R;
import com.valtaza.picselect.entity.SelectMediaEntity;

/**
 * A tap on a preview row's play button: plays the row's video in its VideoView in place of the cover and shows
 * the pause button, which pauses it and shows the play button again. The view joins adapter.videoViews so that
 * stopAllVideos can stop it.
 */
public class VideoPlayClickListener implements View.OnClickListener {
    public final PreviewMaterialAdapter adapter;
    public final SelectMediaEntity media;

    public VideoPlayClickListener(PreviewMaterialAdapter adapter, SelectMediaEntity media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        View row = (View) v.getParent();
        VideoView videoView = row.findViewById(R.id.videoView);
        videoView.setVisibility(View.VISIBLE);
        row.findViewById(R.id.videoCoverView).setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        View pause = row.findViewById(R.id.ivPause);
        pause.setVisibility(View.VISIBLE);
        pause.setOnClickListener(p -> {
            videoView.pause();
            p.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        });
        videoView.setVideoURI(Uri.parse(media.getUri()));
        videoView.start();
        adapter.videoViews.add(videoView);
    }
}
