/*
 * Carries one socket message as five loosely typed fields: an event id, two string arguments, a
 * payload of any type and a result string, each set and read through plain accessors with no
 * checks. Because payload is typed Object, a reader must know which concrete type was stored and
 * cast to it; a wrong cast fails with ClassCastException. The inner Payload class models a
 * position-and-satellite reading whose numeric values are all kept as strings.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

import java.util.List;

public class HiSocketMessage {

    private String eventid;
    private String arg1;
    private String arg2;
    private Object payload;
    private String result;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Not static, so constructing one needs an enclosing HiSocketMessage instance; its fields are
     * package-private, so code in this package can reach them without the accessors.
     */
    public class Payload {

        String Latitude;
        String Longitude;
        String SatelliteNum;
        String Speed;
        /**
         * StarId and Strength are separate lists; nothing here keeps them the same length or pairs
         * their entries by index.
         */
        List<String> StarId;
        List<String> Strength;

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }


        public String getSatelliteNum() {
            return SatelliteNum;
        }

        public void setSatelliteNum(String SatelliteNum) {
            this.SatelliteNum = SatelliteNum;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public List<String> getStarId() {
            return StarId;
        }

        public void setStarId(List<String> StarId) {
            this.StarId = StarId;
        }

        public List<String> getStrength() {
            return Strength;
        }

        public void setStrength(List<String> Strength) {
            this.Strength = Strength;
        }
    }

}
