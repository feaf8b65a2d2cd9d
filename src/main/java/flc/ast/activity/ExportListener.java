package flc.ast.activity;

import VideoHandle.OnEditorListener;

import java.io.File;

/**
 * Receives EpEditor callbacks for the text export (progress runs from 0 to 1) and moves their
 * handling onto the UI thread.
 */
class ExportListener implements OnEditorListener {
    public final VideoEditActivity activity;
    public final File videoFile;
    public final String pngPath;

    ExportListener(VideoEditActivity activity, String pngPath, File videoFile) {
        this.activity = activity;
        this.pngPath = pngPath;
        this.videoFile = videoFile;
    }

    public void onProgress(float progress) {
        activity.runOnUiThread(() -> activity.showDialog("正在合成视频" + (int) (progress * 100) + "%"));
    }

    public void onSuccess() {
        activity.runOnUiThread(new SuccessTask(this));
    }

    public void onFailure() {
        activity.runOnUiThread(new FailureTask(this));
    }
}
