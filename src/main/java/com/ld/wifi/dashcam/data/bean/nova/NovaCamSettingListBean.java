/*
 * Wraps a MenuList reply as a list of NovaCamSettingItemBean options, one per Option element, with
 * unknown elements ignored.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MenuList", strict = false)
public class NovaCamSettingListBean implements Serializable{

    /**
     * inline = true reads Option elements directly under MenuList, with no wrapper element. With
     * none present, option can stay null, so check it before iterating.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;


    public NovaCamSettingListBean() {

    }


    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "NovaCamSettingListBean{" +
                "option=" + option +
                '}';
    }
}
