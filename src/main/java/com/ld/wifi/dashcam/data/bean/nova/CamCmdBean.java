/*
 * Maps a camera command reply to a command name, a status and an integer value. Every element is
 * optional, so partial replies still read.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamCmdBean implements Serializable {

    @Element(name = "Cmd",required = false)
    private String Cmd;

    @Element(name = "Status",required = false)
    private int Status;

    /**
     * Value is an int here, unlike in CableTypeBean, so its text must be numeric. When Status or
     * Value is absent the field stays 0, which a caller can't tell from a real 0.
     */
    @Element(name = "Value",required = false)
    private int Value;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public int getValue() {
        return Value;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setValue(int value) {
        Value = value;
    }

    @Override
    public String toString() {
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                '}';
    }
}
