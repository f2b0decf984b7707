/*
 * Reads a command reply that may carry position data: command name, status, longitude, latitude,
 * satellite count, speed, and a MenuList whose options pair a StarId with a Strength. Every
 * element is optional and strict is false. A reply holding only Cmd and Status still reads,
 * leaving the other fields null and Status 0.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CamListCmdBean implements Serializable {

    @Element(name = "Cmd",required = false)
    private String Cmd;

    @Element(name = "Status",required = false)
    private int Status;

    /**
     * Longitude, Latitude, SatelliteNum and Speed are kept as raw text. A blank or non-numeric
     * value reads without error, so any number check falls to the code that uses these getters.
     */
    @Element(name = "Longitude",required = false)
    private String longitude;

    @Element(name = "Latitude",required = false)
    private String latitude;

    @Element(name = "SatelliteNum",required = false)
    private String satelliteNum;

    @Element(name = "Speed",required = false)
    private String speed;

    /**
     * Nested element mapped to CamListCmdBeanMenuList; null when the reply has no MenuList.
     */
    @Element(name = "MenuList",required = false)
    private CamListCmdBeanMenuList menuList;

    public String getCmd() {
        return Cmd;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public CamListCmdBeanMenuList getMenuList() {
        return menuList;
    }

    public String getSatelliteNum() {
        return satelliteNum;
    }

    public String getSpeed() {
        return speed;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMenuList(CamListCmdBeanMenuList menuList) {
        this.menuList = menuList;
    }

    public void setSatelliteNum(String satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "CamListCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", satelliteNum=" + satelliteNum +
                ", speed='" + speed + '\'' +
                ", menuList=" + menuList +
                '}';
    }
}
