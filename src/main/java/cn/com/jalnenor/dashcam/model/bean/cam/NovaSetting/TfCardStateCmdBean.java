/*
 * Holds a Simple XML reply to a card-state query: the command, a numeric status and the Value text
 * exposed as tfCardState. None of the three elements sets required = false, so by Simple's default
 * each must be present for parsing to succeed.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class TfCardStateCmdBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    /**
     * Bound to the Value tag and kept as raw text; interpreting the card state is left to the
     * caller.
     */
    @Element(name = "Value")
    private String tfCardState;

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

    public String getTfCardState() {
        return tfCardState;
    }

    public void setTfCardState(String tfCardState) {
        this.tfCardState = tfCardState;
    }

    @Override
    public String toString() {
        // The label printed is CamBean, not this class's name.
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", tfCardState=" + tfCardState +
                '}';
    }
}
