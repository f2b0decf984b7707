/*
 * Holds one camera command reply as read from XML by the Simple framework: a command name, an
 * integer status and a text value.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CableTypeBean implements Serializable {

    /**
     * No element here sets required = false, so Cmd, Status and Value must all be present or the
     * read fails. Status text must parse as an integer.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value")
    private String value;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CableTypeBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", value='" + value + '\'' +
                '}';
    }
}
