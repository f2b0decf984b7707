/*
 * Holds the options inside a MenuList element as a flat list.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MenuList", strict = false)
public class CamListCmdBeanMenuList {

    /**
     * Inline with entry Option, so each Option element directly under MenuList becomes one item in
     * document order. With none the list stays null.
     */
    @ElementList(entry = "Option",inline = true, required = false)
    private List<CamListCmdBeanMenuListOption> option;

    public List<CamListCmdBeanMenuListOption> getOption() {
        return option;
    }

    public void setOption(List<CamListCmdBeanMenuListOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuList{" +
                "option=" + option +
                '}';
    }
}
