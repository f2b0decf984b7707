/*
 * Carries one alarm's imei, device name, event text, event time and position as a mutable
 * Serializable bean whose setters store each value unchanged.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Detail of one device alarm.
 */
public class DeailMsg implements Serializable {
    private String imei;
    private String devName;
    private String eventContent;
    /**
     * The event time is kept as a string, and nothing here parses or checks its format.
     */
    private String eventTime;
    /**
     * These are primitive doubles, so an alarm whose position was never set reads as 0.0 and can't
     * be told apart from a real zero coordinate.
     */
    private double latitude;
    private double longitude;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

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
}
