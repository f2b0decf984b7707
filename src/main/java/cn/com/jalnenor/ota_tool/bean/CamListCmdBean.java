package cn.com.jalnenor.ota_tool.bean;

import unnamed.XmlAlias;

/**
 * Maps the same Function element as CamCmdBean but keeps Value as raw text.
 */
@XmlAlias("Function")
public class CamListCmdBean {
    public String Cmd;
    public int Status;
    public String String;
    public String Value;

    @Override
    public String toString() {
        return "CamListCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String='" + String + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }
}
