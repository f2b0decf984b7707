/*
 * Binds a Function reply that lists command codes and their statuses. strict = false makes Simple
 * ignore any other child elements of Function.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Function", strict = false)
public class NovaCamGetBean implements Serializable {
    /**
     * inline = true means the Cmd elements sit directly under Function with no wrapper element.
     * Each one is parsed as an Integer.
     */
    @ElementList(entry = "Cmd", inline = true)
    private List<Integer> cmd;
    /**
     * Filled separately from cmd, each in document order, so the lengths of the two lists depend
     * only on the reply.
     */
    @ElementList(entry = "Status", inline = true)
    private List<String> status;

    public List<Integer> getCmd() {
        return cmd;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setCmd(List<Integer> cmd) {
        this.cmd = cmd;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NovaCamGetBean{" +
                "cmd=" + cmd +
                ", status=" + status +
                '}';
    }
}
