/*
 * Holds an event message: an event id, two argument strings, a result string and a nested
 * PayloadBean of position and satellite readings. Each field is plain storage with a getter and
 * setter and no checks. toString prints the whole message, including the payload through its own
 * toString.
 */
package cn.com.jalnenor.dashcam.model.bean.hi;

import java.util.List;

public class SyncStateMessage {

    private String eventid;
    private String arg1;
    private String arg2;
    private String result;
    /**
     * Stays null until setPayload is called; toString then prints payload=null and getPayload
     * returns null.
     */
    private PayloadBean payload;

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getEventid() {
        return eventid;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getResult() {
        return result;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SyncStateMessage{" +
                "eventid='" + eventid + '\'' +
                ", arg1='" + arg1 + '\'' +
                ", arg2='" + arg2 + '\'' +
                ", result='" + result + '\'' +
                ", payload=" + payload +
                '}';
    }

    /**
     * Unlike BiSyncStateMessage.InfoBean, SatelliteNum here is a String, so any numeric use needs
     * parsing by the reader. StarId and Strength are stored and returned by reference, so changes
     * through a getter show in the bean.
     */
    public static class PayloadBean {

        private String SatelliteNum;
        private String Longitude;
        private String Latitude;
        private String Speed;
        private List<String> StarId;
        private List<String> Strength;

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getSatelliteNum() {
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

        public void setSatelliteNum(String SatelliteNum) {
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

        /**
         * Lists print through List.toString, for example StarId=[3, 7], and null fields print as
         * null.
         */
        @Override
        public String toString() {
            return "PayloadBean{" +
                    "SatelliteNum='" + SatelliteNum + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", StarId=" + StarId +
                    ", Strength=" + Strength +
                    '}';
        }
    }
}
