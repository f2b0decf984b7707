/*
 * Maps a version reply with Cmd, Status and a version String element, plus an optional Chip
 * element; it differs from CamVersion58Bean only by that extra field.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 *
 * 获取NovaCam版本号信息
 */
public  class CamVersionBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * As in CamVersion58Bean, the field name shadows the type name only in expressions, so the
     * declaration still compiles.
     */
    @Element(name = "String")
    private String String;
    /**
     * Optional: when the reply has no Chip element, getChip returns null.
     */
    @Element(name = "Chip",required = false)
    private String Chip;

    public String getChip() {
        return Chip;
    }

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public void setChip(String chip) {
        Chip = chip;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setString(String string) {
        String = string;
    }

    @Override
    public String toString() {
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                ", Chip=" + Chip +
                '}';
    }
}
