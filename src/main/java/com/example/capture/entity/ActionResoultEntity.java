/*
 * Plain data holder for the result of an action: a state code, a message, an iccid, an outdated
 * flag and an update time, plus an optional InfoEntity with a detail record. Every field is
 * private and reached only through a matching getter and setter that do no checks or conversion,
 * so values come out exactly as they were set. Unset numeric fields read as zero, booleans as
 * false and object fields as null. InfoEntity is a non-static inner class, so each instance is
 * tied to an enclosing ActionResoultEntity and cannot be created without one.
 */
package com.example.capture.entity;

public class ActionResoultEntity {

    /**
     * Null until setInfo is called; callers must check it before reading its fields.
     */
    private InfoEntity info;
    private int state;
    private String message;
    /**
     * Held apart from InfoEntity's own iccid; nothing here keeps the two in step.
     */
    private String iccid;
    private boolean outdated;
    /**
     * Stored as a raw long with no unit or conversion applied here.
     */
    private long updateTime;

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * As an inner class it keeps a hidden reference to its outer instance; code outside must
     * create it as outer.new InfoEntity().
     */
    public class InfoEntity {

        private String createTime;
        private int id;
        private String imei;
        private String iccid;
        /**
         * Coordinates, jd, wd and speed are all strings, so any numeric parsing and its failure
         * handling belong to the caller.
         */
        private String longitude;
        private String latitude;
        private String jd;
        private String wd;
        private String speed;
        /**
         * url and fullUrl, like thumbnail and thumbnailFullUrl, are independent strings; no method
         * here derives one from the other.
         */
        private String url;
        private String fullUrl;
        private String thumbnailFullUrl;
        private String thumbnail;
        /**
         * Reads zero when unset, which cannot be told apart from an explicit size of zero.
         */
        private int size;
        private boolean ossEnabled;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getJd() {
            return jd;
        }

        public void setJd(String jd) {
            this.jd = jd;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
        }

        public String getThumbnailFullUrl() {
            return thumbnailFullUrl;
        }

        public void setThumbnailFullUrl(String thumbnailFullUrl) {
            this.thumbnailFullUrl = thumbnailFullUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public boolean isOssEnabled() {
            return ossEnabled;
        }

        public void setOssEnabled(boolean ossEnabled) {
            this.ossEnabled = ossEnabled;
        }
    }
}
