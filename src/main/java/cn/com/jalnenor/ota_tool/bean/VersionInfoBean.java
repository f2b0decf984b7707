package cn.com.jalnenor.ota_tool.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Reply to device command 3012 (one Function element); String holds the firmware version text.
 */
@XStreamAlias("Function")
public class VersionInfoBean {
    public String Cmd;
    public int Status;
    public String String;

    public String getString() {
        return String;
    }

    @Override
    public String toString() {
        return "VersionInfoBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                '}';
    }
}
