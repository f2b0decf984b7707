/*
 * Describes one file of a remote capture: its creation time, a storage path and URL for the file
 * and for its thumbnail, a type, and the camera it came from. Paths and URLs are kept as separate
 * strings, and no setter derives one from the other.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * One file of a remote capture.
 */
public class FilesBean implements Serializable {
    private String createTime;
    private String filePath;
    private String fileUrl;
    private String thumbnailPath;
    private String thumbnailUrl;
    /**
     * Type and camera id are ints that default to 0, so an entry whose values were never set reads
     * as camera 0.
     */
    private int type;
    private int cameraId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
