package com.valtaza.ve.core.epeditor;

import android.os.Handler;
import android.os.Looper;

import com.valtaza.ve.core.VideoCallback;

import VideoHandle.OnEditorListener;

/**
 * Hands an EpEditor job's results from its worker thread to the callback on the main thread: progress in whole
 * percent (only when it changes), then the output path or a failure.
 */
public class EpEditorCallback implements OnEditorListener {
    public final EpEditorCore core;
    public final VideoCallback callback;
    public final String outPath;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int lastPercent = -1;

    public EpEditorCallback(EpEditorCore core, VideoCallback callback, String outPath, Object unused) {
        this.core = core;
        this.callback = callback;
        this.outPath = outPath;
    }

    @Override
    public void onSuccess() {
        handler.post(() -> callback.onSuccess(outPath));
    }

    @Override
    public void onFailure() {
        handler.post(() -> callback.onFail("ffmpeg failed: " + outPath));
    }

    @Override
    public void onProgress(float progress) {
        int percent = (int) (progress * 100);
        if (percent != lastPercent) {
            lastPercent = percent;
            handler.post(() -> callback.onProgress(percent));
        }
    }
}
