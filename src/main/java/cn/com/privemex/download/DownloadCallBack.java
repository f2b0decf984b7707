/*
 * Receives a download's progress, total size and speed, then its finished file or error.
 */
package cn.com.privemex.download;

import java.io.File;

/**
 * Description:下载进度条回调
 */

public interface DownloadCallBack {

    /**
     * 注意，这个进度不是面向用户，UI进度条更新，而是UI进度条有更新才调用这个方法
     */
    void onProgress(int progress,long total,long speed);

    void onCompleted(File mFile);

    void onError(Throwable e);
}
