/*
 * Maps a device command reply with an integer Value; Simple XML fills Cmd, Status and Value from
 * child elements of the same names when a reply is read, and the getters expose them.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 主机返回的命令结果，Value 为整数
 * <Function>
 *     <Cmd>...</Cmd>
 *     <Status>...</Status>
 *     <Value>...</Value>
 * </Function>
 */
public class CamCmdBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * Value is an int, so the element text must parse as an integer; because the element is
     * required, a reply without it also fails the read.
     */
    @Element(name = "Value")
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
