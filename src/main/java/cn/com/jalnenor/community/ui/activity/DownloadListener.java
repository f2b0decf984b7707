/*
 * Reacts to the download of one post video started by MorePostActivity, driving that activity's
 * shared progress dialog. On completion it shows the dialog at 100 with a done message, dismisses
 * it two seconds later, asks the media scanner to index the saved file and copies the file into
 * the media store. A pause, error or warning just dismisses the dialog. Pending and progress calls
 * are ignored, so the dialog stays at the value set when the download began.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;

import java.io.File;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import unnamed.ToolUtil;

class DownloadListener extends FileDownloadListener {

    private final MorePostActivity activity;

    DownloadListener(final MorePostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void pending(final BaseDownloadTask task, final int done, final int total) {
    }

    @Override
    protected void progress(BaseDownloadTask task, final int done, final int total) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        MorePostActivity.getProgressDialog(activity).showProgress(100, "下载完成", true);
        // The Handler is bound to the current thread's looper and keeps the done message visible
        // for 2000 ms before hideProgressDialog dismisses it.
        new Handler().postDelayed(this::hideProgressDialog, 2000L);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));

        File targetFile = new File(task.getTargetFilePath());
        ToolUtil.copyVideoToMediaStore(activity.getApplicationContext(), targetFile, targetFile.getName(), "");
    }

    private void hideProgressDialog() {
        final GlobalProgressDialog progressDialog = MorePostActivity.getProgressDialog(activity);
        progressDialog.dismissDialog();
    }

    @Override
    protected void paused(BaseDownloadTask task, int done, int total) {
        MorePostActivity.getProgressDialog(activity).dismissDialog();
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        MorePostActivity.getProgressDialog(activity).dismissDialog();
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        MorePostActivity.getProgressDialog(activity).dismissDialog();
    }
}
