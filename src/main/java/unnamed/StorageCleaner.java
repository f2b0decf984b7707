/*
 * A background thread that frees space in a folder. run measures the total size and, while it
 * stays at or above the threshold, deletes a batch of files and measures again, then notifies an
 * optional listener. Each batch is the last third of the list returned by
 * ResolutionParser.listFiles, so which files go depends on that list's order. cancel sets a
 * volatile flag that is checked before each batch, so a cancel takes effect between batches, not
 * in the middle of one.
 */
package unnamed;

import android.text.TextUtils;

import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageCleaner extends Thread {
    /**
     * Volatile so that a cancel() from another thread is seen by the loop in run.
     */
    private volatile boolean cancelled;
    private String folderPath;
    private OnFinishListener listener;

    public interface OnFinishListener {
        void onFinish();
    }

    public StorageCleaner() {
        // The folder is resolved once here; run stops at once if the result is empty.
        this.folderPath = ResolutionParser.getFolderPath("AZDOME", null, null, null);
    }

    private void deleteOldestFiles() {
        List<FileInfo> listFiles = ResolutionParser.listFiles(this.folderPath);
        if (listFiles != null) {
            int size = listFiles.size();
            if (size > 0) {
                // The batch is a third of the files, rounded down: 10 files gives 3, taken from
                // indexes 7 to 9. Fewer than 3 files gives 0, so nothing is deleted and the size
                // check in run then ends the loop.
                int i = size / 3;
                if (i > 0) {
                    ArrayList arrayList = new ArrayList();
                    // Copies the sublist, so deletion works on a snapshot separate from the listed
                    // source.
                    arrayList.addAll(listFiles.subList(size - i, size));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        FileInfo fileInfo = (FileInfo) it.next();
                        if (fileInfo != null) {
                            deleteFile(fileInfo.getPath());
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    private boolean deleteFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        // Returns false for missing paths, directories and failed deletes; deleteOldestFiles
        // ignores the result.
        return file.exists() && file.isFile() && file.delete();
    }

    private long getTotalSize() {
        List<String> listFilePaths = ResolutionParser.listFilePaths(this.folderPath);
        long j = 0;
        // A null or empty listing yields a total of 0.
        if (listFilePaths != null && listFilePaths.size() > 0) {
            Iterator<String> it = listFilePaths.iterator();
            while (it.hasNext()) {
                File file = new File(it.next());
                if (file.exists()) {
                    try {
                        // A file whose size lookup throws is logged and counts as zero toward the
                        // total.
                        j += ResolutionParser.getFileSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return j;
    }

    public void setListener(OnFinishListener onFinishListener) {
        // Read once, on the cleaner thread, after the loop in run ends.
        this.listener = onFinishListener;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        long totalSize = getTotalSize();
        // keep deleting while the folder holds at least 200 MB
        while (!this.cancelled && totalSize >= 209715200 && !TextUtils.isEmpty(this.folderPath)) {
            deleteOldestFiles();
            long previousSize = totalSize;
            totalSize = getTotalSize();
            // Stops when a round did not shrink the total, for example 250 MB before and after
            // because nothing could be deleted; without this check the loop would never end.
            if (totalSize >= previousSize) {
                break;
            }
        }
        // Called whether the loop ended by size, by cancel, because the folder path is empty, or because a round freed nothing.
        OnFinishListener onFinishListener = this.listener;
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }
}
