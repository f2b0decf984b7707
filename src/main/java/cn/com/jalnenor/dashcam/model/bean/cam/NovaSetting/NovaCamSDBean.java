/*
 * Holds one reply to a camera command, read with the Simple XML framework into a command name, an
 * integer status and an optional value and total. Cmd and Status are required elements, so a reply
 * missing either fails to parse. Value and Total may be absent, and are then left null.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamSDBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;
    /**
     * Declared int, so the Status element text must parse as an integer.
     */
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value", required = false)
    private String Value;
    @Element(name = "Total", required = false)
    private String Total;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getValue() {
        return Value;
    }

    public String getTotal() {
        return Total;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setValue(String value) {
        Value = value;
    }

    public void setTotal(String total) {
        Total = total;
    }

    /**
     * Includes Cmd, Status and Value but not Total.
     */
    @Override
    public String toString() {
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                '}';
    }
}
