/*
 * Declares the contract for a store of download records keyed by a string id, each held as a
 * DownloadTaskInfo, plus hooks that receive a DownloadTask's response headers, errors and end of
 * task.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.io.File;

public interface BreakpointStore {
    // 检查指定ID的下载记录是否存在
    boolean hasFileRecord(@NonNull String id);

    void updateBlock(@NonNull String id, int blockIndex, long offset, long length);

    // 移除下载记录
    boolean removeFileRecord(@NonNull String id);

    // 设置下载文件的长度
    void setFileLength(@NonNull String id, long length);

    // 通过ID查找文件的下载信息
    @Nullable
    DownloadTaskInfo findInfo(@NonNull String id);

    void updateInfo(@NonNull String id, @NonNull DownloadTaskInfo info);

    void clear();

    /**
     * Unlike updateBlock, this takes the whole record along with its id and a single offset.
     */
    void saveBlockProgress(@NonNull String id, @NonNull DownloadTaskInfo info, long offset);

    /**
     * Receives the finished task with its record, target file and length; error may be null, and
     * the meaning of the returned boolean is left to implementations.
     */
    boolean onTaskEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull DownloadTaskInfo info, @NonNull File file, long length, @Nullable Exception error);

    // 是否处于暂停状态
    boolean isPaused();

    long resolveOffset(@NonNull DownloadTaskInfo info, long offset, long length);

    void saveResponseHeaders(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull String key, long length, @NonNull String value);

    void updateFilename(@NonNull String id, long length, @NonNull String filename, boolean flag);

    void flushAll();

    void close();

    void removeInfo(@NonNull DownloadTaskInfo info);

    void updateFilenameAndEtag(@NonNull String id, @NonNull DownloadTaskInfo info, @NonNull String filename);

    int computeBlockCount(long length, long offset);

    void recordTaskError(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull String message, long length);

    void replaceInfo(@NonNull String id, @NonNull DownloadTaskInfo info);
}
