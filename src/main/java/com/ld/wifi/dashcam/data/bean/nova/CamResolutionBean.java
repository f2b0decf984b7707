/*
 * Reads a LIST of Item elements into DashCamResolutionListBean objects from the NovaSetting model
 * package.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class CamResolutionBean implements Serializable {

    /**
     * Inline, so entries sit directly under LIST. When none are present the field stays null, and
     * getItem returns that null as is.
     */
    @ElementList(name = "Item", inline = true, required = false)
    private List<DashCamResolutionListBean> Item;

    public List<DashCamResolutionListBean> getItem() {
        return Item;
    }

    public void setItem(List<DashCamResolutionListBean> item) {
        Item = item;
    }

    @Override
    public String toString() {
        return "CamResolutionBean{" +
                "Item=" + Item +
                '}';
    }
}
