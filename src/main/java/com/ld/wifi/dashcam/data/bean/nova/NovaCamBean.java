/*
 * Root of a settings LIST whose Item elements each map to a NovaCamSettingBean.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class NovaCamBean implements Serializable {

    /**
     * Inline with entry Item, so each Item under LIST joins the list in document order. With none
     * the list is null, and getItem returns the held list itself.
     */
    @ElementList(entry = "Item",inline = true, required = false)
    private List<NovaCamSettingBean> mItem;

    public List<NovaCamSettingBean> getItem() {
        return mItem;
    }

    public void setItem(List<NovaCamSettingBean> mItem) {
        this.mItem = mItem;
    }

    @Override
    public String toString() {
        return "NovaCamBean{" +
                "item=" + mItem +
                '}';
    }
}
