/*
 * Process-wide holder for one screen recording: the projection, MediaRecorder, virtual display,
 * encoding settings and timing sit in public fields that the service writes directly. Elapsed time
 * is kept as a finished total plus the start of the running segment. State changes are pushed to
 * registered listeners.
 */
package com.valtaza.screenshot;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.DisplayUtil;

public class ScreenRecorder {

    /**
     * Cleared by the service's onDestroy, so the next getInstance creates a new instance.
     */
    public static ScreenRecorder sInstance;

    public static synchronized ScreenRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenRecorder();
        }
        return sInstance;
    }

    /**
     * State change listener
     */
    public interface RecordStateListener {
        void onStateChanged(RecordState state);
    }

    public List<RecordStateListener> listeners = new ArrayList<>();

    /**
     * Duplicates are ignored, so each listener gets one call per change.
     */
    public void addListener(RecordStateListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    public void removeListener(RecordStateListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public MediaProjection projection;
    public MediaRecorder recorder;
    public VirtualDisplay virtualDisplay;
    public String outputPath;
    public RecordState state = RecordState.IDLE;
    public int width, height, bitrate = 4 * 1024 * 1024, frameRate = 30;
    public boolean audioMuted = false;
    // Elapsed time record
    public long elapsedMs;
    public long segmentStartMs;

    /**
     * Runs under the list lock on the caller's thread; a listener must not add or remove listeners
     * from onStateChanged, because the list is being iterated.
     */
    public final void dispatchState(RecordState state) {
        synchronized (listeners) {
            for (RecordStateListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    public ScreenRecorder() {
        DisplayUtil.getScreenWidth(Utils.getApp());
        DisplayUtil.getScreenHeight(Utils.getApp());
    }

    public long getElapsedTime() {
        long elapsedTime = elapsedMs;
        // E.g. elapsedMs 4000 while recording, with the segment started 1500 ms ago, gives 5500;
        // while paused it returns 4000.
        if (state == RecordState.RECORDING) {
            elapsedTime += System.currentTimeMillis() - segmentStartMs;
        }
        return elapsedTime;
    }

    public void reset() {
        if (recorder != null) {
            try {
                // stop can throw, for example when nothing has been recorded yet; catching it lets
                // release still run.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // Folds in the last segment so getElapsedTime still reports the full length after
        // stopping.
        if (state == RecordState.RECORDING) {
            elapsedMs = elapsedMs + System.currentTimeMillis() - segmentStartMs;
        }
        // Listeners hear IDLE only when the state actually changes.
        if (state != RecordState.IDLE) {
            dispatchState(RecordState.IDLE);
        }
        state = RecordState.IDLE;
    }
}
