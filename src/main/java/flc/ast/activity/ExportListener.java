package flc.ast.activity;

import VideoHandle.OnEditorListener;

import java.io.File;

/**
 * Receives EpEditor callbacks for the text export and moves success and failure handling onto the
 * UI thread.
 */
class ExportListener implements OnEditorListener {
    public final VideoEditActivity activity;
    public final File file;
    public final String path;

    ExportListener(VideoEditActivity activity, String path, File file) {
        this.activity = activity;
        this.path = path;
        this.file = file;
    }

    public void onProgress(float progress) {
        activity.showDialog("正在合成视频" + progress + "%");
    }

    public void onSuccess() {
        activity.runOnUiThread(new SuccessTask(this));
    }

    public void onFailure() {
        activity.runOnUiThread(new FailureTask(this));
    }
}
