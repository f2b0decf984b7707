package com.jalnenor.storemodule.bean;

/**
 * Answer of GET product-info/get-product-share-url: a code (200 = success) and what a share of
 * the product shows (title, text, cover, link).
 */
public class ShareBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String describe;
        private String coverUrl;
        private String productShareUrl;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getProductShareUrl() {
            return productShareUrl;
        }
    }
}
