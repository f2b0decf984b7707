/*
 * Holds one download's figures as plain fields with getters and setters, with no checks or links
 * between them, so the code that updates it keeps them consistent.
 */
package cn.com.privemex.download;

import java.io.File;

/**
 * State of one download of FileDownloader: target file, sizes, speed, progress and the last error.
 */
public class DownloadInfo {
    private File file;
    /**
     * Total size; 0 until set.
     */
    private long fileSize;
    private long currentSize;
    private long speed;
    /**
     * Stored as given; no range is enforced here.
     */
    private int progress;
    /**
     * Holds the exception itself, not a message text; null until an error is set.
     */
    private Exception errorMsg;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Exception getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Exception errorMsg) {
        this.errorMsg = errorMsg;
    }
}
