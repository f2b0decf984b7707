/*
 * Reads a version reply with a command name, an integer status and the version text in an element
 * named String.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersion58Bean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * The field named String does not hide the type, because Java reads String as a type in
     * declarations and as this field in expressions. All three elements are required, so a reply
     * lacking any of them fails.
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
        return "CamVersion58Bean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String='" + String + '\'' +
                '}';
    }
}
