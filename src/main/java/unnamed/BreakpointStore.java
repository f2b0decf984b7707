package unnamed;

import java.io.File;

/**
 * Download records keyed by task id string. findInfo may return null, so callers must check its
 * result before using it.
 */
public interface BreakpointStore {
    // 检查指定ID的下载记录是否存在
    boolean hasFileRecord(@NonNull2 String id);

    /**
     * blockIndex selects which block of the task receives the new offset and length.
     */
    void updateBlock(@NonNull2 String id, int blockIndex, long offset, long length);

    // 移除下载记录
    boolean removeFileRecord(@NonNull2 String id);

    // 设置下载文件的长度
    void setFileLength(@NonNull2 String id, long length);

    // 通过ID查找文件的下载信息
    @Nullable3
    DownloadTaskInfo findInfo(@NonNull2 String id);

    void updateInfo(@NonNull2 String id, @NonNull2 DownloadTaskInfo info);

    void clear();

    void saveBlockProgress(@NonNull2 String id, @NonNull2 DownloadTaskInfo info, long offset);

    /**
     * error is nullable, so the same hook covers tasks that end with or without an exception.
     */
    boolean onTaskEnd(@NonNull2 com.liulishuo.okdownload.DownloadTask task, @NonNull2 DownloadTaskInfo info, @NonNull2 File file, long length, @Nullable3 Exception error);

    // 是否处于暂停状态
    boolean isPaused();

    long resolveOffset(@NonNull2 DownloadTaskInfo info, long offset, long length);

    void saveResponseHeaders(@NonNull2 com.liulishuo.okdownload.DownloadTask task, @NonNull2 String key, long length, @NonNull2 String value);

    void updateFilename(@NonNull2 String id, long length, @NonNull2 String filename, boolean flag);

    void flushAll();

    void close();

    /**
     * Removes by info object rather than by id, unlike removeFileRecord.
     */
    void removeInfo(@NonNull2 DownloadTaskInfo info);

    void updateFilenameAndEtag(@NonNull2 String id, @NonNull2 DownloadTaskInfo info, @NonNull2 String filename);

    int computeBlockCount(long length, long offset);

    void recordTaskError(@NonNull2 com.liulishuo.okdownload.DownloadTask task, @NonNull2 String message, long length);

    void replaceInfo(@NonNull2 String id, @NonNull2 DownloadTaskInfo info);
}
