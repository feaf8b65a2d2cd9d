package com.valtaza.ve.audio;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.ve.R;

/**
 * Ends an extraction on the activity: closes the progress dialog and tells whether the audio was saved.
 */
public class ExtractAudioActivityHandler implements ExtractAudioOperationFragment.ExtractAudioListener {
    public ExtractAudioActivity activity;

    public ExtractAudioActivityHandler(ExtractAudioActivity activity) {
        this.activity = activity;
    }

    public void onExtractSuccess(String path) {
        activity.dismissDialog();
        ToastUtils.showShort(activity.getString(R.string.ve_audio_saved_format, path));
    }

    public void onExtractFail(String msg) {
        activity.dismissDialog();
        ToastUtils.showShort(R.string.ve_extract_audio_fail);
    }
}
