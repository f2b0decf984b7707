/*
 * Holds a command reply read by Simple XML, whose Value element fills tfCardState as text next to
 * the command name and status.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class TfCardStateCmdBean implements Serializable{

    /**
     * All three elements are required by default, so a reply missing Cmd, Status or Value fails to
     * parse. Unlike the other reply beans, this class has no Chip field.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value")
    private String tfCardState;

    public TfCardStateCmdBean() {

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
                ", tfCardState=" + tfCardState +
                '}';
    }

    public String getTfCardState() {
        return tfCardState;
    }

    public void setTfCardState(String tfCardState) {
        this.tfCardState = tfCardState;
    }
}
