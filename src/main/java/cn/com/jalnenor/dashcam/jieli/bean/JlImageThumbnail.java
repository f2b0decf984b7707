/*
 * Pairs a thumbnail's source URL with the local path it is stored at. Both fields start null and
 * are set separately, with no check that they belong together.
 */
package cn.com.jalnenor.dashcam.jieli.bean;

/**
 * 得到目标缩略图
 */
public class JlImageThumbnail {


    /** 缩略图 目标地址 */
    private String ThumbnailImgPath;
    /** 缩略图 原地址 */
    private String ThumbnailImgUrl  ;



    public String getThumbnailImgPath() {
        return ThumbnailImgPath;
    }

    public void setThumbnailImgPath(String thumbnailImgPath) {
        ThumbnailImgPath = thumbnailImgPath;
    }

    public String getThumbnailImgUrl() {
        return ThumbnailImgUrl;
    }

    public void setThumbnailImgUrl(String thumbnailImgUrl) {
        ThumbnailImgUrl = thumbnailImgUrl;
    }




}
