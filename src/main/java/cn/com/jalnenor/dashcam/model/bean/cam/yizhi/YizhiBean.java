/*
 * Holds one position message: an id, an integer time, and an info block with latitude, longitude
 * and speed as strings, a satellite count, and two lists named starId and strength. Only plain
 * accessors exist, and no field is validated or converted.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.yizhi;

import java.io.Serializable;
import java.util.List;

public class YizhiBean implements Serializable {

    private InfoDTO info;
    private String msgid;
    /**
     * Integer rather than int, so an absent value stays null, and auto-unboxing it throws
     * NullPointerException.
     */
    private Integer time;

    public InfoDTO getInfo() {
        return info;
    }

    public String getMsgid() {
        return msgid;
    }

    public Integer getTime() {
        return time;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class InfoDTO {

        private String latitude;
        private String longitude;
        private Integer satelliteNum;
        private String speed;
        /**
         * starId and strength are separate lists, and nothing here keeps their lengths or order
         * aligned.
         */
        private List<String> starId;
        private List<String> strength;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public Integer getSatelliteNum() {
            return satelliteNum;
        }

        public String getSpeed() {
            return speed;
        }

        public List<String> getStarId() {
            return starId;
        }

        public List<String> getStrength() {
            return strength;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setSatelliteNum(Integer satelliteNum) {
            this.satelliteNum = satelliteNum;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setStarId(List<String> starId) {
            this.starId = starId;
        }

        public void setStrength(List<String> strength) {
            this.strength = strength;
        }
    }
}
