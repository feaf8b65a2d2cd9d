/*
 * Runs on the UI thread after a failed text export, closing the progress dialog and showing a
 * failure toast.
 */
package flc.ast.activity;

import com.blankj.utilcode.util.ToastUtils;

class FailureTask implements Runnable {
    private final ExportListener listener;

    FailureTask(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.dismissDialog();
        ToastUtils.showShort("视频添加文字失败，请换个视频尝试");
    }
}
