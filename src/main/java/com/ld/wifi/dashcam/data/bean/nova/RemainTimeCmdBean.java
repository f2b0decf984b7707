/*
 * Holds a command reply read by Simple XML: the command name, a status, optional chip text and a
 * remaining-time value kept as a string.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RemainTimeCmdBean implements Serializable{

    /**
     * Cmd, Status and Value are required by default, so Simple XML fails the read when any of them
     * is missing; only Chip may be absent.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Chip", required = false)
    private String Chip;
    /**
     * The Value element fills remainTime as raw text; any numeric parsing is left to the caller.
     */
    @Element(name = "Value")
    private String remainTime;

    public RemainTimeCmdBean() {

    }

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(String command) {
        this.Cmd = command;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    @Override
    public String toString() {
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Chip=" + Chip +
                ", remainTime=" + remainTime +
                '}';
    }

    public String getChip() {
        return Chip;
    }

    public void setChip(String chip) {
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
    }
}
