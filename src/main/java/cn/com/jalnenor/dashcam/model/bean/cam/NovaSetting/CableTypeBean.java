/*
 * Maps a device command reply whose Value element is kept as raw text; Simple XML fills the three
 * private fields by reflection from the Cmd, Status and Value elements, and callers read them
 * through the getters.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 主机返回的命令结果，Value 为字符串
 * <Function>
 * 	<Cmd>...</Cmd>
 * 	<Status>...</Status>
 * 	<Value>...</Value>
 * </Function>
 */
public class CableTypeBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * The field name is lowercase, but the explicit name attribute still binds it to the Value
     * element; the text stays unparsed, unlike the int Value in CamCmdBean.
     */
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
