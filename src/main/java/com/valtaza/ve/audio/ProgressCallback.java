package com.valtaza.ve.audio;

import com.valtaza.ve.R;
import com.valtaza.ve.core.VideoCallback;

/**
 * Shows the extraction's progress in the activity's dialog and hands the result to the handler.
 */
public class ProgressCallback implements VideoCallback {
    public final ExtractAudioActivityHandler handler;

    public ProgressCallback(ExtractAudioActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onProgress(int percent) {
        handler.activity.showDialog(handler.activity.getString(R.string.ve_handle_percent_format, percent + "%"));
    }

    @Override
    public void onFail(String msg) {
        handler.onExtractFail(msg);
    }

    @Override
    public void onSuccess(String path) {
        handler.onExtractSuccess(path);
    }
}
