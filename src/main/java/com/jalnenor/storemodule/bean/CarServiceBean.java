package com.jalnenor.storemodule.bean;

import java.util.List;

/**
 * Answer of GET car-service: a code, its message and the car-service entries (an image and the
 * page it opens).
 */
public class CarServiceBean {
    private int code;
    private String message;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
