/*
 * Holds one command reply parsed from XML by the Simple XML framework: the command as text, an
 * integer status and a text value, with accessors and a toString for logging.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamSDBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;

    /**
     * The element text is converted to int, so a non-numeric Status makes parsing fail.
     */
    @Element(name = "Status")
    private int Status;

    @Element(name = "Value")
    private String Value;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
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
