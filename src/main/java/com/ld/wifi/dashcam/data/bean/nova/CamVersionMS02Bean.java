/*
 * Has the same shape as CamVersion58Bean: a command name, an integer status and version text in a
 * String element, all required.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionMS02Bean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * The version text is kept verbatim. Status must be integer text, or the whole read fails.
     */
    @Element(name = "String")
    private String String;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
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
                '}';
    }
}
