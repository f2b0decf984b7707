/*
 * Holds a device's last position as a code, a message and a DataBean with latitude, longitude,
 * speed and a date string. Values are only stored and returned, and nothing checks their ranges or
 * units.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Last position of a device.
 */
public class PositionEntity implements Serializable {
    private int code;
    private String message;
    /**
     * Null until setData runs, so a caller must check it before reading coordinates.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The doubles default to 0.0, so an unset position reads as 0,0 with speed 0 rather than
         * as missing.
         */
        private double latitude;
        private double longitude;
        private double speed;
        /**
         * Kept as text; this class never parses it.
         */
        private String date;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
