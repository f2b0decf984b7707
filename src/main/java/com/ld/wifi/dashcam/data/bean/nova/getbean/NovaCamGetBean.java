/*
 * Maps an XML reply whose root element is Function into two lists: each Cmd element is read as an
 * Integer and each Status element as a String. With inline lists, the entries sit directly under
 * the root with no wrapper, and either field stays null when no such element appears.
 */
package com.ld.wifi.dashcam.data.bean.nova.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Because strict is false, elements other than Cmd and Status are skipped instead of failing the
 * read.
 */
@Root(name = "Function", strict = false)
public class NovaCamGetBean implements Serializable {

    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<Integer> cmd;

    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> status;

    public NovaCamGetBean() {
    }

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
