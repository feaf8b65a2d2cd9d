package com.valtaza.ve.core.epeditor;

import android.content.Context;

import com.valtaza.ve.core.VideoCallback;
import com.valtaza.ve.core.VideoEditorCore;

import java.util.ArrayList;
import java.util.List;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import stark.common.basic.utils.FilePathUtil;

/**
 * Editing through EpEditor. Each job writes a new MP4 under the app's files dir and reports to the callback on the
 * main thread.
 */
public class EpEditorCore implements VideoEditorCore {
    public Context context;

    public EpEditorCore(Context context) {
        this.context = context;
    }

    /** Joins the videos in the order given. */
    public void merge(List<String> paths, VideoCallback callback) {
        List<EpVideo> videos = new ArrayList<>();
        for (String path : paths) {
            videos.add(new EpVideo(path));
        }
        String outPath = newOutPath();
        EpEditor.merge(videos, outputOption(outPath), new EpEditorCallback(this, callback, outPath, null));
    }

    /** Keeps the part from startMs to endMs. */
    public void cut(String path, long startMs, long endMs, VideoCallback callback) {
        EpVideo video = new EpVideo(path).clip(startMs / 1000f, (endMs - startMs) / 1000f);
        String outPath = newOutPath();
        EpEditor.exec(video, outputOption(outPath), new EpEditorCallback(this, callback, outPath, null));
    }

    /** Applies an FFmpeg filter expression to the picture. */
    public void addFilter(String path, String filter, VideoCallback callback) {
        EpVideo video = new EpVideo(path).addFilter(filter);
        String outPath = newOutPath();
        EpEditor.exec(video, outputOption(outPath), new EpEditorCallback(this, callback, outPath, null));
    }

    private String newOutPath() {
        return FilePathUtil.generateFilePath("/videoEditor", ".mp4");
    }

    /** MP4 output, encoded again so that a cut starts and ends on the exact frames. */
    private EpEditor.OutputOption outputOption(String outPath) {
        EpEditor.OutputOption option = new EpEditor.OutputOption(outPath);
        option.outFormat = "mp4";
        return option;
    }
}
