/*
 * Models the result of a remote capture: an outer code, message and integer state, plus an info
 * block describing the capture itself. InfoEntity carries the capture's id, creation time and
 * fullUrl, the string fields jd, wd and speed, and two FilesBean lists, one for pictures and one
 * for videos. Everything is plain getters and setters with no defaults, so info and both file
 * lists stay null until set, and readers must check them.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a remote capture, with the files taken.
 */
public class ActionResoultEntity implements Serializable {
    private int code;
    private String message;
    private int state;
    private InfoEntity info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be built without an outer instance. It is Serializable too, so the
     * whole result serializes together.
     */
    public static class InfoEntity implements Serializable {
        private int id;
        private String createTime;
        private String fullUrl;
        private String jd;
        private String wd;
        private String speed;
        /**
         * Both lists are null until set, since the class never creates them itself.
         */
        private List<FilesBean> pictureFiles;
        private List<FilesBean> videoFiles;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFullUrl() {
            return fullUrl;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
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

        public List<FilesBean> getPictureFiles() {
            return pictureFiles;
        }

        public void setPictureFiles(List<FilesBean> pictureFiles) {
            this.pictureFiles = pictureFiles;
        }

        public List<FilesBean> getVideoFiles() {
            return videoFiles;
        }

        public void setVideoFiles(List<FilesBean> videoFiles) {
            this.videoFiles = videoFiles;
        }
    }
}
