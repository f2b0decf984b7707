/*
 * Holds one command reply that XStream maps to a Function XML element: command name, status code,
 * numeric value and a text field; toString prints all four.
 */
package cn.com.jalnenor.ota_tool.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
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
