/*
 * Runs on the UI thread after a text export succeeds. It deletes the temporary overlay PNG and
 * closes the dialog, then saves the output video to the album and hands its path to the activity,
 * which saves it again and finishes.
 */
package flc.ast.activity;

import com.blankj.utilcode.util.FileUtils;

import stark.common.basic.utils.AlbumUtil;

class SuccessTask implements Runnable {
    private final ExportListener listener;

    SuccessTask(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The PNG was only needed as EpEditor input, so it is removed once the export has written
        // the video file.
        FileUtils.delete(listener.pngPath);
        listener.activity.dismissDialog();
        AlbumUtil.saveVideo(listener.activity.mContext, listener.videoFile.getPath());
        listener.activity.saveVideo(listener.videoFile.getPath());
    }
}
