/*
 * Binds a minimal XML reply with only a command and a status, both required elements under
 * Simple's defaults.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaResetBean implements Serializable {

    /**
     * Cmd is kept as a String here, while NovaCamGetBean parses its Cmd entries as Integer.
     */
    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;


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

    @Override
    public String toString() {
        return "NovaResetBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                '}';
    }
}
