/*
 * Plain holder for an event message: an event id, two string arguments, a result string and a GPS
 * payload. No field is parsed or checked here; latitude, longitude, speed and satellite count stay
 * as text, so turning them into numbers is left to whoever reads them.
 */
package com.ld.wifi.dashcam.data.gps;

import java.util.List;

public class SyncStateMessage {
    private String arg1;
    private String arg2;
    private String eventid;
    private PayloadBean payload;
    private String result;

    public String getArg1() {
        return this.arg1;
    }

    public String getArg2() {
        return this.arg2;
    }

    public String getEventid() {
        return this.eventid;
    }

    public PayloadBean getPayload() {
        return this.payload;
    }

    public String getResult() {
        return this.result;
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

    /**
     * Null fields print as "null"; the payload prints through PayloadBean.toString.
     */
    @Override
    public String toString() {
        return "SyncStateMessage{eventid='" + this.eventid + "', arg1='" + this.arg1 + "', arg2='" + this.arg2 + "', result='" + this.result + "', payload=" + this.payload + '}';
    }

    /**
     * GPS snapshot carried by the message: position, speed, satellite count, and two string lists,
     * StarId and Strength.
     */
    public static class PayloadBean {
        /**
         * Field names keep their leading capitals; a mapper that binds by field name would need
         * incoming keys spelled the same way.
         */
        private String Latitude;
        private String Longitude;
        private String SatelliteNum;
        private String Speed;
        /**
         * Lists are stored and returned as given, without copying, so later changes by the caller
         * show through.
         */
        private List<String> StarId;
        private List<String> Strength;

        public String getLatitude() {
            return this.Latitude;
        }

        public String getLongitude() {
            return this.Longitude;
        }

        public String getSatelliteNum() {
            return this.SatelliteNum;
        }

        public String getSpeed() {
            return this.Speed;
        }

        public List<String> getStarId() {
            return this.StarId;
        }

        public List<String> getStrength() {
            return this.Strength;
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
         * Lists print through their own toString, null ones as "null".
         */
        @Override
        public String toString() {
            return "PayloadBean{SatelliteNum='" + this.SatelliteNum + "', Longitude='" + this.Longitude + "', Latitude='" + this.Latitude + "', Speed='" + this.Speed + "', StarId=" + this.StarId + ", Strength=" + this.Strength + '}';
        }
    }
}
