package cn.com.jalnenor.ota_tool.bean;

import unnamed.XmlAlias;

/**
 * One Function element; Value is read as a number here but as text in CamListCmdBean.
 */
@XmlAlias("Function")
public class CamCmdBean {
    public String Cmd;
    public int Status;
    public long Value;
    public String String;

    @Override
    public String toString() {
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                ", String=" + String +
                '}';
    }
}
