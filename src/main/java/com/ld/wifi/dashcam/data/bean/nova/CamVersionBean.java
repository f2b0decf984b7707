/*
 * Reads a version reply like CamVersion58Bean, plus an optional Chip element.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "String")
    private String String;
    /**
     * Only Chip may be missing, which leaves it null; Cmd, Status and String are required. Naming
     * a field String leaves the type usable, since Java tells a type from a field by where the
     * name appears.
     */
    @Element(name = "Chip",required = false)
    private String Chip;

    public String getChip() {
        return Chip;
    }

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public void setChip(String Chip) {
        this.Chip = Chip;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setString(String String) {
        this.String = String;
    }

    @Override
    public String toString() {
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                ", Chip=" + Chip +
                '}';
    }
}
