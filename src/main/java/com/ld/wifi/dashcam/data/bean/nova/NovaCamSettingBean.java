/*
 * Describes one settings entry read from camera XML through Simple XML: a numeric command, a name,
 * and an optional list of NovaCamSettingListBean entries. Parsing fills the fields directly; the
 * accessors let later code read or replace them, and toString prints all three.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class NovaCamSettingBean implements Serializable {

    @Element(name = "Cmd")
    private int cmd;

    @Element(name = "Name")
    private String name;

    /**
     * With inline set, the entries sit directly inside the parent element with no wrapping
     * element. Because required is false, menu stays null when no entries are present, so callers
     * must check for null.
     */
    @ElementList(name = "MenuList",inline = true,required = false)
    private List<NovaCamSettingListBean> menu;


    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        return "NovaCamSettingBean{" +
                "cmd='" + cmd + '\'' +
                ", name='" + name + '\'' +
                ", menu=" + menu +
                '}';
    }
}
