/*
 * Holds a state message made of a msgid string, an int time and a nested InfoBean of position and
 * satellite readings; each member is a plain field with a getter and setter and no checks, so any
 * value, null included, is stored as given.
 */
package cn.com.jalnenor.dashcam.model.bean.hi;

import java.util.List;

public class BiSyncStateMessage {

    private InfoBean info;
    private String msgid;
    private int time;

    public InfoBean getInfo() {
        return info;
    }

    public String getMsgid() {
        return msgid;
    }

    public int getTime() {
        return time;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Position and satellite fields keep their capitalised names; latitude, longitude and speed
     * are strings and only SatelliteNum is an int. StarId and Strength are stored and returned by
     * reference, so a list changed through a getter changes inside the bean too.
     */
    public static class InfoBean {

        private String Latitude;
        private String Longitude;
        private int SatelliteNum;
        private String Speed;
        private List<String> StarId;
        private List<String> Strength;

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public int getSatelliteNum() {
            return SatelliteNum;
        }

        public String getSpeed() {
            return Speed;
        }

        public List<String> getStarId() {
            return StarId;
        }

        public List<String> getStrength() {
            return Strength;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public void setSatelliteNum(int SatelliteNum) {
            this.SatelliteNum = SatelliteNum;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public void setStarId(List<String> StarId) {
            this.StarId = StarId;
        }

        public void setStrength(List<String> Strength) {
            this.Strength = Strength;
        }
    }
}
