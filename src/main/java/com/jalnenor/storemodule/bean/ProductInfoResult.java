package com.jalnenor.storemodule.bean;

/**
 * Payload of GET product-info for one product and content type: the page to show and the
 * product's video (url, cover, duration in seconds).
 */
public class ProductInfoResult {
    private String pageUrl;
    private ListBean list;

    public String getPageUrl() {
        return pageUrl;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String videoUrl;
        private String coverUrl;
        private int videoDuration;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getVideoDuration() {
            return videoDuration;
        }
    }
}
