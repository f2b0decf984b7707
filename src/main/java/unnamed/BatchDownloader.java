package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the files of one capture (one per camera) one after another into the phone, showing
 * the progress of the file being fetched in the given dialog. When all are in, the phone album is
 * told of each, and the row (or icon) that offered the download shows it as done.
 */
public class BatchDownloader {
    private final List<BaseDownloadTask> tasks = new ArrayList<>();

    public void addTask(String url, String path) {
        tasks.add(FileDownloader.getImpl().create(url).setPath(path));
    }

    /** Refreshes the adapter's row at position once every file is in. */
    public void start(GlobalProgressDialog dialog, RecyclerView.Adapter<?> adapter, int position) {
        run(dialog, () -> adapter.notifyItemChanged(position));
    }

    /** Marks the download icon as done once every file is in. */
    public void startDownload(GlobalProgressDialog dialog, ImageView icon) {
        run(dialog, () -> icon.setImageResource(R.drawable.ic_red_d_c));
    }

    private void run(GlobalProgressDialog dialog, Runnable whenDone) {
        if (tasks.isEmpty()) {
            return;
        }
        Context context = dialog.getContext();
        FileDownloader.setup(context);
        dialog.showProgress(0, "加载中…", true);
        int[] done = {0};
        FileDownloadQueueSet queue = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                dialog.showProgress(percent, "正在下载", true);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + task.getTargetFilePath())));
                if (++done[0] == tasks.size()) {
                    dialog.showProgress(100, "下载完成", true);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        whenDone.run();
                        dialog.dismiss();
                    }, 2000);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                dialog.dismiss();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                dialog.dismiss();
                ToastUtils2.show("下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                dialog.dismiss();
            }
        });
        queue.downloadSequentially(tasks);
        queue.start();
    }
}
