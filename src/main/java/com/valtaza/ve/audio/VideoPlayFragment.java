/*
 * Takes a video path through its arguments bundle, which keeps the path across a recreation of the
 * fragment, and plays it in a VideoView once the view exists. Playback starts in onViewCreated and
 * stops whenever the fragment pauses; pause can also be called directly.
 */
package com.valtaza.ve.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtaza.ve.R;

/**
 * Plays the video at the "path" argument in a loop.
 */
public class VideoPlayFragment extends Fragment {
    public VideoView mVideoView;

    public static VideoPlayFragment newInstance(String path) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ve_video_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mVideoView = view.findViewById(R.id.videoView);
        // Looping is set on the prepared player, so it takes effect once the path has loaded, even
        // though start is called before then.
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        mVideoView.setVideoPath(requireArguments().getString("path"));
        mVideoView.start();
    }

    public void pause() {
        // mVideoView is null before onViewCreated, so a pause at that point does nothing.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }
}
