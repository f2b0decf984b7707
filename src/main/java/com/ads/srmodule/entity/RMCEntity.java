/*
 * Serializable record of one GPS fix: time text, position in degrees, speed, heading, and optional
 * altitude and tool. RouteReportUtil reads speed and altitude, and CoordinateUtil projects
 * latitude and longitude into plane coordinates and copies dateTime into each Coord it builds.
 */
package com.ads.srmodule.entity;

import java.io.Serializable;

public class RMCEntity implements Serializable {
    //日期与时间
    private String dateTime;
    //纬度(度)
    private float latitude;
    //经度(度)
    private float longitude;
    //速度
    private float speed;
    //角度(度)
    private float angle;
    //高度
    private Float altitude;
    //工具类型
    private Integer tool;

    /**
     * Leaves dateTime, altitude and tool null and every float field at 0.
     */
    public RMCEntity() {
    }

    /**
     * Boxed, so null means no altitude was set; calculateAltitude skips null values instead of
     * unboxing them.
     */
    public Float getAltitude() {
        return altitude;
    }

    public float getAngle() {
        return angle;
    }

    public String getDateTime() {
        return dateTime;
    }

    public float getLatitude() {
        return latitude;
    }

    /**
     * Degrees as a float; CoordinateUtil converts it with D2R, which works in float arithmetic.
     */
    public float getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public Integer getTool() {
        return tool;
    }

    public void setAltitude(Float altitude) {
        this.altitude = altitude;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTool(Integer tool) {
        this.tool = tool;
    }

    @Override
    public String toString() {
        return "RMCEntity{" +
                "dateTime='" + dateTime + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", speed=" + speed +
                ", angle=" + angle +
                ", altitude=" + altitude +
                ", tool=" + tool +
                '}';
    }

    /**
     * Altitude and tool may be passed as null; the primitive fields cannot be.
     */
    public RMCEntity(String dateTime, float latitude, float longitude, float speed, float angle, Float altitude, Integer tool) {
        this.dateTime = dateTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.angle = angle;
        this.altitude = altitude;
        this.tool = tool;
    }
}
