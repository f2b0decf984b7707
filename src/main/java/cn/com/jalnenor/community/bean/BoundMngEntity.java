/*
 * Describes the devices bound to the account as a data list of DataBean entries. Each entry holds
 * user and device ids, an online value, a camera count, iccid, imei, a nickname, a creation time,
 * frgType, the model and a default flag. All fields are plain getters and setters. model starts as
 * an empty string rather than null, so a contains check on it works even when it was never set.
 * The other strings and the list stay null until set.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The devices bound to the account.
 */
public class BoundMngEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so list elements can be created on their own. It is Serializable, so the
     * whole list can be passed in a Bundle.
     */
    public static class DataBean implements Serializable {
        private int userId;
        private int userDevId;
        /**
         * Unset int fields read as 0, so an online value that was never set looks the same as 0.
         */
        private int online;
        private int cameraCount;
        private String iccid;
        private String imei;
        private String nickname;
        private String createTime;
        private String frgType;
        /** The device model; the control screen refuses video capture on a model containing "170". */
        private String model = "";
        /** 1 marks the account's default device. */
        private int defaultDev;

        public int getUserDevId() {
            return userDevId;
        }

        public void setUserDevId(int userDevId) {
            this.userDevId = userDevId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getCameraCount() {
            return cameraCount;
        }

        public void setCameraCount(int cameraCount) {
            this.cameraCount = cameraCount;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFrgType() {
            return frgType;
        }

        public void setFrgType(String frgType) {
            this.frgType = frgType;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getDefaultDev() {
            return defaultDev;
        }

        public void setDefaultDev(int defaultDev) {
            this.defaultDev = defaultDev;
        }
    }
}
