package com.valtaza.ve.core;

/**
 * Result of an editing job, reported on the main thread: progress in percent, then the output path or a failure.
 */
public interface VideoCallback {
    void onProgress(int percent);

    void onFail(String msg);

    void onSuccess(String path);
}
