/*
 * Holds one XML reply parsed by Simple XML: the echoed command, a numeric status, an optional chip
 * element and a Value text exposed as remaining time. It implements Serializable with only String
 * and int fields.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RemainTimeCmdBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    /**
     * required = false lets parsing succeed when the reply has no Chip element, leaving this field
     * null.
     */
    @Element(name = "Chip", required = false)
    private String Chip;

    /**
     * The XML tag is Value but the field and its accessors use the name remainTime. It stays a
     * String, so any numeric conversion is left to the caller.
     */
    @Element(name = "Value")
    private String remainTime;

    public String getChip() {
        return Chip;
    }

    public void setChip(String chip) {
        Chip = chip;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        // The label printed is CamBean, not this class's name.
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Chip=" + Chip +
                ", remainTime=" + remainTime +
                '}';
    }
}
