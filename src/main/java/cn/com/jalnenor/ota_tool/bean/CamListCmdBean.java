/*
 * Like CamCmdBean, XStream maps it to a Function XML element, but Value is kept as text rather
 * than a number; toString quotes Cmd, String and Value.
 */
package cn.com.jalnenor.ota_tool.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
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
