/*
 * Reads the chosen video's path from the launching intent and hosts two fragments: one plays that
 * path, and one is the operation panel. The panel's listener is an ExtractAudioActivityHandler
 * bound to this activity, so the end of an extraction reaches the activity through it. The layout
 * comes from onCreate's return value, and initView adds both fragments to their containers in one
 * transaction.
 */
package com.valtaza.ve.audio;

import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.ve.R;
import com.valtaza.ve.databinding.ActivityVeExtractAudioBinding;

import stark.common.basic.base.BaseActivity;

/**
 * Extracts the audio of the video passed as a SelectMediaEntity under "model": the video plays on top and the
 * format panel sits below.
 */
public class ExtractAudioActivity extends BaseActivity<ActivityVeExtractAudioBinding> {
    public String mVideoPath;
    public VideoPlayFragment mVideoPlayFragment;
    public ExtractAudioOperationFragment mOperationFragment;

    @Override
    public int onCreate() {
        return R.layout.activity_ve_extract_audio;
    }

    @Override
    public void initView() {
        // Throws if the intent has no "model" extra, because the cast result is dereferenced
        // straight away.
        mVideoPath = ((SelectMediaEntity) getIntent().getSerializableExtra("model")).getPath();
        mVideoPlayFragment = VideoPlayFragment.newInstance(mVideoPath);
        mOperationFragment = new ExtractAudioOperationFragment();
        mOperationFragment.setListener(new ExtractAudioActivityHandler(this));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flPlayContainer, mVideoPlayFragment)
                .add(R.id.flOperationContainer, mOperationFragment)
                .commit();
    }

    @Override
    public void initData() {
    }
}
