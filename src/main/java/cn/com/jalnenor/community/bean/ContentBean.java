package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One capture of the remote capture lists (a page of photos or videos): when and where it was
 * taken, and its files (one per camera).
 */
public class ContentBean implements Serializable {
    private int id;
    private String createTime;
    private String thumbnail;
    private String url;
    private Double speed;
    private Double longitude;
    private Double latitude;
    private List<FilesBean> pictureFileList;
    private List<FilesBean> videoFileList;

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public Double getSpeed() {
        return speed;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public List<FilesBean> getPictureFileList() {
        return pictureFileList;
    }

    public List<FilesBean> getVideoFileList() {
        return videoFileList;
    }
}
