/*
 * Holds a version reply read by Simple XML: the command name, status, chip and a version string
 * taken from an element named String.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false, together with required = false on every field, lets partial or extended replies
 * parse. Missing elements leave the strings null and Status at 0.
 */
@Root(strict = false)
public class VersionCmdBean implements Serializable{

    @Element(name = "Cmd", required = false)
    private String Cmd;
    @Element(name = "Status", required = false)
    private int Status;
    @Element(name = "Chip", required = false)
    private String Chip;
    /**
     * The element is literally named String; changing this annotation name would stop the version
     * text from being read.
     */
    @Element(name = "String", required = false)
    private String versionNum;

    public VersionCmdBean() {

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
                ", versionNum=" + versionNum +
                '}';
    }

    public String getChip() {
        return Chip;
    }

    public void setChip(String chip) {
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
    }
}
